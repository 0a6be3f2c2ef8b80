/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager hooks a page listener and builds
 * one TextView per adapter page. The listener stores the page and scroll fraction, scrolls the
 * strip and redraws. onDraw paints the indicator under the current tab, sliding it toward the next
 * tab by that fraction, and draws divider lines between tabs. Tab clicks drive the pager, which in
 * turn moves the strip; notifyDataSetChanged needs setViewPager to have run first.
 */
package mars.nomad.com.c2_customview.Tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Horizontally scrolling row of tabs (the pager adapter's page titles) over a ViewPager:
 * a tab click selects its page, the selected tab is underlined by the indicator, tabs are separated by dividers.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView
{
    /**
     * Sole child of the scroll view; tabs are added in adapter order, so child index equals page
     * position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager;
    /**
     * Page and fraction, from 0 toward 1, of the last onPageScrolled; onDraw reads both.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    /**
     * These sizes are pixels, converted from dp in the constructor.
     */
    private int indicatorHeight;
    private int dividerPadding;
    private int tabPadding;
    /**
     * Applied to every tab by updateTabStyles, and changed only through setTextColorResource.
     */
    private int textColor = Color.BLACK;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // While swiping from page 2 halfway to page 3 this stores 2 and 0.5, so the indicator
            // is drawn between the two tabs.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position)
        {
            // Fires once a page settles as selected and marks only that tab as selected.
            updateTabStyles(position);
        }
    };

    public PagerSlidingTabStrip(Context context)
    {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Stretches the container to the full width when the tabs are narrower than the view.
        setFillViewport(true);
        // Makes sure onDraw runs, since the indicator and dividers are painted there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // At density 2.0, dp(3) gives 6 px.
        indicatorHeight = dp(3);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        indicatorPaint.setColor(0xFF666666);
        dividerPaint.setColor(0x1A000000);
        dividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(int value)
    {
        // The int cast truncates: at density 1.5, dp(3) is 4.5 and becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager)
    {
        try
        {
            this.pager = pager;
            // Removing first stops a second setViewPager call from registering the same listener
            // twice.
            pager.removeOnPageChangeListener(pageListener);
            pager.addOnPageChangeListener(pageListener);
            // Starts on the pager's current page with zero offset, so the indicator sits fully
            // under that tab.
            currentPosition = pager.getCurrentItem();
            currentPositionOffset = 0f;
            notifyDataSetChanged();
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /** rebuilds the tabs from the pager adapter's titles */
    public void notifyDataSetChanged()
    {
        // Clears old tabs so repeated calls do not pile up duplicates.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter the strip stays empty, and onDraw then draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++)
        {
            // A final copy of the index, captured by this tab's click listener.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The page change then calls back through pageListener, which moves and
                    // redraws the strip.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected)
    {
        for (int i = 0; i < tabsContainer.getChildCount(); i++)
        {
            View tab = tabsContainer.getChildAt(i);
            // Exactly one tab is selected; a position outside the range leaves none selected.
            tab.setSelected(i == selected);
            if (tab instanceof TextView)
            {
                ((TextView) tab).setTextColor(textColor);
            }
        }
    }

    private void scrollToChild(int position, float offset)
    {
        View child = tabsContainer.getChildAt(position);
        if (child != null)
        {
            // Scrolls so the tab's left edge, advanced by the swipe fraction, sits at the start.
            // For a tab at 300 px, 200 px wide and 0.5 offset, the scroll x is 400.
            scrollTo(child.getLeft() + (int) (offset * child.getWidth()), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Skips drawing in the layout editor and when there are no tabs.
        if (isInEditMode() || count == 0)
        {
            return;
        }
        int height = getHeight();

        View current = tabsContainer.getChildAt(currentPosition);
        // An indicatorHeight of 0 turns the indicator off.
        if (current != null && indicatorHeight > 0)
        {
            float left = current.getLeft();
            float right = current.getRight();
            View next = tabsContainer.getChildAt(currentPosition + 1);
            if (currentPositionOffset > 0f && next != null)
            {
                // Blends linearly between the two tabs. For current 0 to 200, next 200 to 350 and
                // offset 0.25, it gives left 50 and right 237.5.
                left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
                right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
            }
            // A band indicatorHeight tall along the bottom edge of the strip.
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }

        // Draws count minus 1 dividers, at each tab's right edge except the last, inset by
        // dividerPadding top and bottom.
        for (int i = 0; i < count - 1; i++)
        {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Takes pixels, not dp.
     */
    public void setIndicatorHeight(int indicatorHeightPx)
    {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setDividerColorResource(int resId)
    {
        dividerPaint.setColor(ContextCompat.getColor(getContext(), resId));
        invalidate();
    }

    public void setTextColorResource(int resId)
    {
        this.textColor = ContextCompat.getColor(getContext(), resId);
        // Re-applies the colour right away, taking the selected index from the pager, or 0 before
        // a pager is set.
        updateTabStyles(pager == null ? 0 : pager.getCurrentItem());
    }
}
