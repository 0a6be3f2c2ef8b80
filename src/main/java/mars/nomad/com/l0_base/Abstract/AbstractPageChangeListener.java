package mars.nomad.com.l0_base.Abstract;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager.OnPageChangeListener whose callbacks do nothing by default; subclasses override only what they need.
 */
public abstract class AbstractPageChangeListener implements ViewPager.OnPageChangeListener
{
    /**
     * positionOffset runs from 0 to 1 while the pager moves from position toward position + 1.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
    }

    /**
     * state is a ViewPager SCROLL_STATE_ value.
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
