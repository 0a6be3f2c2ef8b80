/*
 * Blocks user paging while setSwipeLocked(true) is in effect by refusing touch handling, touch
 * interception and horizontal scroll queries; otherwise it defers to ViewPager.
 */
package mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be locked; pages then change only through setCurrentItem.
 */
public class LockableViewPager2 extends ViewPager {

    private boolean swipeLocked = false;

    public LockableViewPager2(Context context) {
        super(context);
    }

    public LockableViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !swipeLocked && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while locked lets child views still receive the touches.
        return !swipeLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting no horizontal scroll while locked lets an enclosing scrollable parent take the
        // horizontal gesture instead.
        return !swipeLocked && super.canScrollHorizontally(direction);
    }
}
