/*
 * Shows a content tab made of level pages, with a tab strip above a ViewPager. For lecture content
 * only, a filter button toggles a purchase flag. The content type arrives through the fragment
 * arguments, is read in onCreate, and is passed with the flag into an AdapterContentsListPager.
 * onCreateView wires views, click handling and visibility before building the pager, and each
 * filter toggle builds a fresh adapter. update refreshes the shown page; updateAll refreshes every
 * page.
 */
package mars.nomad.com.a1_Main.p3_VideoTab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Value.KLConstants;
import mars.nomad.com.a0_common.View.FragmentKLBase;
import mars.nomad.com.a0_common.View.RtlViewPager;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p1_Main.mvvm.MainViewModel;
import mars.nomad.com.a1_Main.p3_VideoTab.Adapter.AdapterContentsListPager;
import mars.nomad.com.c2_customview.Tab.PagerSlidingTabStrip;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;

public class FragmentVideoTab extends FragmentKLBase {
    /**
     * Read from the "type" argument in onCreate. If the arguments are absent, the read throws, the
     * error is reported, and this field stays null.
     */
    private String mType;
    /**
     * Passed to each new pager; it is changed only by setView and by the filter click.
     */
    private Boolean isMustPurchase = false;
    /**
     * Null until onCreateView runs initViewPager, and replaced on every filter toggle.
     */
    private AdapterContentsListPager mAdapterVideoListPager;
    private MainViewModel mViewModel;
    private int mPosition = 0;

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private RtlViewPager viewPagerVideo;
    private ImageView imageViewContentFilter;
    private LinearLayout linearLayoutArea;

    public static FragmentVideoTab newInstance(String type) {
        FragmentVideoTab fragment = new FragmentVideoTab();
        try {
            Bundle args = new Bundle();
            args.putString("type", type);
            fragment.setArguments(args);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mType = getArguments().getString("type");
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_tab, container, false);
        LanguageUtil.setLanguage(getContext());
        initView(view);
        setEvent();
        // setView must run before initViewPager so the adapter is built with the purchase flag
        // already taken from the filter button.
        setView();
        initViewPager();

        return view;
    }

    @Override
    protected void initView(View view) {
        try {
            pagerSlidingTabStrip = view.findViewById(R.id.pagerSlidingTabStrip);
            viewPagerVideo = view.findViewById(R.id.viewPagerVideo);
            imageViewContentFilter = view.findViewById(R.id.imageViewContentFilter);
            linearLayoutArea = view.findViewById(R.id.linearLayoutArea);
            mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            imageViewContentFilter.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Copies the new button state into isMustPurchase before rebuilding, so the
                    // new pages are created with the updated flag.
                    imageViewContentFilter.setSelected(!imageViewContentFilter.isSelected());
                    isMustPurchase = imageViewContentFilter.isSelected();
                    // Rebuilding creates seven new page fragments and returns the pager to its
                    // first page, so the previous position is not kept.
                    initViewPager();
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }


    private void setView() {
        try {
            // Only lecture content shows the filter. Other types hide it with INVISIBLE, which
            // keeps its space in the layout, and leave isMustPurchase unchanged.
            if (KLConstants.TYPE_LECTURE.equals(mType)) {
                imageViewContentFilter.setVisibility(View.VISIBLE);
                isMustPurchase = imageViewContentFilter.isSelected();
            } else {
                imageViewContentFilter.setVisibility(View.INVISIBLE);
            }
            // The "arab" flavor, matched ignoring case, lays this area out right to left; every
            // other flavor forces left to right.
            if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab"))
                linearLayoutArea.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            else
                linearLayoutArea.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void initViewPager() {
        try {
            mAdapterVideoListPager = new AdapterContentsListPager(getChildFragmentManager(), mType, isMustPurchase, getContext());
            viewPagerVideo.setAdapter(mAdapterVideoListPager);

            pagerSlidingTabStrip.setDividerColorResource(R.color.colorTransparent);
            // A zero indicator height and a transparent divider hide both marks, leaving black tab
            // text.
            pagerSlidingTabStrip.setIndicatorHeight(0);
            pagerSlidingTabStrip.setTextColorResource(R.color.colorBlack);
            pagerSlidingTabStrip.setViewPager(viewPagerVideo);
            viewPagerVideo.setCurrentItem(0);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }


    @Override
    public void update() {
        try {
            // Refreshes only the page now shown. If called before onCreateView has built the
            // adapter, the null access is caught and reported.
            mAdapterVideoListPager.update(viewPagerVideo.getCurrentItem());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public void updateAll() {
        try {
            // Unlike update, this checks for a missing adapter and simply does nothing in that
            // case.
            if (mAdapterVideoListPager != null) {
                mAdapterVideoListPager.updateAll();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public void updateProfile() { }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
