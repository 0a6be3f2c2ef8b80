/*
 * Gates swipes on one flag. While it is locked, touch handling, interception and horizontal scroll
 * checks all return false; otherwise each defers to ViewPager.
 */
package mars.nomad.com.c2_customview.ViewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be locked (pages then change only through setCurrentItem).
 */
public class LockableViewPager extends ViewPager
{
    private boolean swipeLocked = false;

    public LockableViewPager(Context context)
    {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked)
    {
        this.swipeLocked = swipeLocked;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Returning false while locked means the pager neither drags nor consumes the gesture.
        return !swipeLocked && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Not intercepting while locked leaves gestures to the page's own child views.
        return !swipeLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction)
    {
        // Reporting no horizontal scroll lets enclosing views treat the pager as unscrollable
        // while locked.
        return !swipeLocked && super.canScrollHorizontally(direction);
    }
}
