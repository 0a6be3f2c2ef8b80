/*
 * When the layout is right-to-left, the pager adapter is wrapped in ReversingAdapter so the base
 * ViewPager lays pages out in flipped order. Every position that crosses the public API is
 * translated with reverse(). Page listeners are wrapped in ReversingListener and remembered in a
 * map, so removal can find the wrapper. mRtl starts from the context's configuration and is
 * updated in onRtlPropertiesChanged, which re-installs the adapter so the wrapping matches the new
 * direction.
 */
package mars.nomad.com.a0_common.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager whose pages run right to left in an RTL layout (Arabic): page 0 is the rightmost.
 * Positions given to and returned from it (current item, adapter, page listeners) stay the adapter's own.
 */
public class RtlViewPager extends ViewPager {

    /**
     * Keyed by the caller's listener. Adding the same listener twice overwrites the entry, so one
     * removal unregisters only the newest wrapper.
     */
    private final Map<OnPageChangeListener, ReversingListener> mListeners = new HashMap<>();
    private boolean mRtl;

    public RtlViewPager(Context context) {
        super(context);
        // Direction is read from the resource configuration before layout;
        // LanguageUtil.setLanguage sets it for the arab flavor.
        mRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        boolean rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        // The current item is read through the public getter before mRtl flips, so it is the
        // adapter position under the old mapping; it is then restored under the new mapping.
        if (rtl != mRtl) {
            PagerAdapter adapter = getAdapter();
            int item = getCurrentItem();
            mRtl = rtl;
            if (adapter != null) {
                // Passing the unwrapped adapter back through setAdapter detaches the old wrapper
                // and wraps again only if the layout is now RTL.
                setAdapter(adapter);
                setCurrentItem(item, false);
            }
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Removes the old wrapper's observer from the inner adapter, so a replaced wrapper stops
        // forwarding change notifications.
        if (super.getAdapter() instanceof ReversingAdapter) {
            ((ReversingAdapter) super.getAdapter()).detach();
        }
        // Example: with 4 pages in RTL, adapter position 0 sits at base position 3, the rightmost.
        super.setAdapter(adapter != null && mRtl ? new ReversingAdapter(adapter) : adapter);
        if (adapter != null && mRtl) {
            // The base pager starts at position 0, the leftmost page; this moves it to adapter
            // position 0, using the new wrapper's count.
            super.setCurrentItem(reverse(0), false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Callers always get their own adapter back, never the wrapper.
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).mAdapter : adapter;
    }

    @Override
    public int getCurrentItem() {
        // reverse is its own inverse, since n-1-(n-1-p) equals p, so the same function maps in
        // both directions.
        return reverse(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(reverse(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(reverse(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener reversing = new ReversingListener(listener);
        mListeners.put(listener, reversing);
        super.addOnPageChangeListener(reversing);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener reversing = mListeners.remove(listener);
        super.removeOnPageChangeListener(reversing != null ? reversing : listener);
    }

    /** adapter position <-> position on screen (the same when not reversed) */
    private int reverse(int position) {
        PagerAdapter adapter = super.getAdapter();
        // Reversal applies only while the wrapper is installed. Example with 5 pages: 1 maps to 3
        // and 3 maps to 1. With an empty adapter, Math.max turns every result into 0.
        return mRtl && adapter instanceof ReversingAdapter ? Math.max(0, adapter.getCount() - 1 - position) : position;
    }

    private class ReversingAdapter extends PagerAdapter {
        private final PagerAdapter mAdapter;
        /**
         * Relays the inner adapter's notifyDataSetChanged to the wrapper, which is what the base
         * pager observes.
         */
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                ReversingAdapter.this.notifyDataSetChanged();
            }
        };

        ReversingAdapter(PagerAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(mObserver);
        }

        void detach() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        private int flip(int position) {
            // No clamping here; positions are expected to be in the range 0 to count-1.
            return getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return mAdapter.instantiateItem(container, flip(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mAdapter.destroyItem(container, flip(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mAdapter.setPrimaryItem(container, flip(position), object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = mAdapter.getItemPosition(object);
            // Negative results are the markers POSITION_UNCHANGED and POSITION_NONE and must pass
            // through unflipped; a real index is flipped like every other position.
            return position >= 0 ? flip(position) : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAdapter.getPageTitle(flip(position));
        }

        @Override
        public float getPageWidth(int position) {
            return mAdapter.getPageWidth(flip(position));
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public Parcelable saveState() {
            // The saved state belongs to the inner adapter and is saved and restored without any
            // position change.
            return mAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mAdapter.restoreState(state, loader);
        }
    }

    /** Gives the listener adapter positions (a scroll between two pages : from the lower adapter position). */
    private class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener mListener;

        ReversingListener(OnPageChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The base pager reports a scroll between screen pages p and p+1 as p, with the offset
            // measured toward p+1. When reversed, screen p+1 is the lower adapter position, so the
            // offset is mirrored. Example with 5 pages: screen 1 at offset 0.25 becomes adapter
            // position reverse(2)=2 at offset 0.75.
            if (mRtl && RtlViewPager.super.getAdapter() instanceof ReversingAdapter) {
                if (positionOffset == 0f) {
                    position = reverse(position);
                } else {
                    position = reverse(position + 1);
                    positionOffset = 1f - positionOffset;
                    // Pixels are mirrored against the pager's full width, matching the mirrored
                    // offset.
                    positionOffsetPixels = getWidth() - positionOffsetPixels;
                }
            }
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // The selected base position is converted back to an adapter position.
            mListener.onPageSelected(reverse(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
