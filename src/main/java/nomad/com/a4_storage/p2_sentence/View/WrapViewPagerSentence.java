/*
 * Sizes a pager that supports right-to-left layout to the height of its current page. Each page
 * selection requests a new layout, and the measure pass measures the current child with unbounded
 * height. That height is then passed to the parent measure as an exact value.
 */
package nomad.com.a4_storage.p2_sentence.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import mars.nomad.com.a0_common.View.RtlViewPager;

/**
 * 현재 페이지 View의 높이 만큼 ViewPager의 높이를 설정할 수 있도록 함
 */

public class WrapViewPagerSentence extends RtlViewPager {
	
	public WrapViewPagerSentence(Context context) {
		super(context);
		
		initPageChangeListener();
	}
	
	public WrapViewPagerSentence(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPageChangeListener();
	}
	
	/**
	 * 페이지가 바뀔 때마다 현재 페이지 높이에 맞춰 다시 측정하도록 함
	 */
	private void initPageChangeListener() {
		addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				requestLayout();
			}
		});
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The current item index is used directly as a child index. If no child exists there, the
		// incoming height spec is kept unchanged.
		View currentView = getChildAt(getCurrentItem());
		if (currentView != null) {
			currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
