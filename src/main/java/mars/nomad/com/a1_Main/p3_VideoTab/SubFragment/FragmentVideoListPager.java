/*
 * shows the content of one level and type as swipeable pages: the arguments set in newInstance are
 * read in onCreate, then onCreateView finds the views, wires the page and arrow listeners, and
 * asks a KLViewModel for the list of content keys. When that list arrives, a new
 * AdapterVideoListPager is built over it and the pager opens at mPosition; a null or empty list
 * shows the no-contents layout instead. The view model and the pager are kept in step: each page
 * change writes the position into the view model, and the arrow buttons take their target page
 * from it. update and updateAll save the current page in mPosition before refreshing, so the
 * refreshed pager reopens it.
 */
package mars.nomad.com.a1_Main.p3_VideoTab.SubFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import mars.nomad.com.a0_common.Adapter.AdapterKlContentsBig;
import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Value.KLConstants;
import mars.nomad.com.a0_common.View.RtlViewPager;
import mars.nomad.com.a0_common.mvvm.KLViewModel;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p3_VideoTab.Adapter.AdapterVideoListPager;
import mars.nomad.com.c2_customview.Dialog.LoadingDialog;
import mars.nomad.com.c3_baseaf.BaseFragment;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class FragmentVideoListPager extends BaseFragment {

    /**
     * page to select once the adapter is set; update and updateAll save the current page here, and
     * it stays 0 on the first load so the first page opens
     */
    private int mPosition = 0;

    private String mType, mLevel;

    private RtlViewPager viewPagerVideoList;
    private ImageView imageViewLeft, imageViewLeftGroup, imageViewRight, imageViewRightGroup;
    private TextView textViewPage, textViewTotalPage;
    private RelativeLayout relativeLayoutLeft5, relativeLayoutLeft, relativeLayoutRight, relativeLayoutRight5;
    private LinearLayout linearLayoutNoContents;

    private KLViewModel mViewModel;
    private AdapterVideoListPager mAdapterVideoListPager;

    private LoadingDialog loading;

    /**
     * boxed flag handed on unchanged to the content request in initViewPager
     */
    private Boolean isMustPurchase;


    /**
     * packs the three values into the fragment arguments so onCreate can read them back, also when
     * the system re-creates the fragment
     */
    public static FragmentVideoListPager newInstance(String level, String type, Boolean isMustPurchase) {
        FragmentVideoListPager f = new FragmentVideoListPager();
        try {
            Bundle b = new Bundle();
            b.putString("type", type);
            b.putString("level", level);
            b.putBoolean("isMustPurchase", isMustPurchase);
            f.setArguments(b);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mType = getArguments().getString("type");
            mLevel = getArguments().getString("level");
            isMustPurchase = getArguments().getBoolean("isMustPurchase");
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_video_list_pager, container, false);
        // initView must run first, since setEvent and initViewPager both use the views and the
        // view model it assigns
        initView(mView);
        setEvent();
        initViewPager();
        return mView;
    }

    @Override
    protected void initView(View v) {
        try {
            viewPagerVideoList = v.findViewById(R.id.viewPagerVideoList);
            relativeLayoutLeft5 = v.findViewById(R.id.relativeLayoutLeft5);
            relativeLayoutLeft = v.findViewById(R.id.relativeLayoutLeft);
            relativeLayoutRight = v.findViewById(R.id.relativeLayoutRight);
            relativeLayoutRight5 = v.findViewById(R.id.relativeLayoutRight5);
            textViewPage = v.findViewById(R.id.textViewPage);
            textViewTotalPage = v.findViewById(R.id.textViewTotalPage);
            linearLayoutNoContents = v.findViewById(R.id.linearLayoutNoContents);
            imageViewLeft = v.findViewById(R.id.imageViewLeft);
            imageViewLeftGroup = v.findViewById(R.id.imageViewLeftGroup);
            imageViewRight = v.findViewById(R.id.imageViewRight);
            imageViewRightGroup = v.findViewById(R.id.imageViewRightGroup);

            // a new view model each time the view is created, so the position and page totals
            // start fresh whenever the view is made again
            mViewModel = new KLViewModel();

            loading = new LoadingDialog(getContext());

            // keeps one page on each side of the current one alive
            viewPagerVideoList.setOffscreenPageLimit(1);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            viewPagerVideoList.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        mViewModel.setCurrentPosition(position);
                        // the position is 0-based, so page 0 is shown as 1
                        textViewPage.setText((mViewModel.getCurrentPosition() + 1) + "");
                        textViewTotalPage.setText(mViewModel.getTotalPage() + "");

                        // the adapter is expected to return FragmentVideoList pages; the selected
                        // one is told to refresh every time it comes into view
                        FragmentVideoList f = (FragmentVideoList) mAdapterVideoListPager.getItem(position);

                        f.update();
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });
            relativeLayoutLeft.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // the view model works out the target page; when that changes the page,
                    // setCurrentItem fires onPageSelected, which writes the same position back and
                    // refreshes the labels
                    int position = mViewModel.moveLeft();

                    viewPagerVideoList.setCurrentItem(position);
                }
            }));
            relativeLayoutLeft5.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    int position = mViewModel.moveLeft5();

                    // the five-page jumps switch without the scroll animation, unlike the single
                    // steps
                    viewPagerVideoList.setCurrentItem(position, false);
                }
            }));
            relativeLayoutRight.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    int position = mViewModel.moveRight();

                    viewPagerVideoList.setCurrentItem(position);
                }
            }));
            relativeLayoutRight5.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    int position = mViewModel.moveRight5();

                    viewPagerVideoList.setCurrentItem(position, false);
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void initViewPager() {
        try {
            ErrorController.showMessage("[DEBUG] initViewPager() type : " + mType + " , level : " + mLevel);
            // requests the content key list for this type and level; of the callbacks below, only
            // onContentsSeqList and onFailed do anything here
            mViewModel.getContentsData(getActivity(), true, mType, mLevel, "", isMustPurchase, getContext(), new KLViewModel.IKLViewCallback() {
                @Override
                public void onClickItem(EpisodeDataModel model) {

                }

                @Override
                public void onContentsSeqList(List<String> list) {
                    if (list != null && list.size() > 0) {
                        linearLayoutNoContents.setVisibility(View.GONE);
                        viewPagerVideoList.setVisibility(View.VISIBLE);
                        // a fresh adapter on the child fragment manager for each load, so
                        // updateAll replaces every page
                        mAdapterVideoListPager = new AdapterVideoListPager(getChildFragmentManager(), mType, mLevel, list);
                        viewPagerVideoList.setAdapter(mAdapterVideoListPager);

                        // reopens the page saved by update or updateAll, or page 0 on the first
                        // load
                        viewPagerVideoList.setCurrentItem(mPosition);
                        textViewPage.setText((mViewModel.getCurrentPosition() + 1) + "");
                        textViewTotalPage.setText(mViewModel.getTotalPage() + "");
                    } else {
                        // a null or empty list hides the pager and shows the no-contents layout
                        linearLayoutNoContents.setVisibility(View.VISIBLE);
                        viewPagerVideoList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onContentsData(ContentsData mContentsData) {

                }

                @Override
                public void onEpisodeList(AdapterKlContentsBig mAdapterKlContentsBig) {

                }

                @Override
                public void onFailed(String errorMsg) {
                    showSimpleAlertDialog(errorMsg);
                }

                @Override
                public void onImmovable() {

                }

                @Override
                public void onPlzSubscribe(EpisodeDataModel mModel, int position) {

                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void update() {
        try {
            // the pager is null until onCreateView has run, and in that case nothing is done
            if (viewPagerVideoList != null) {
                mPosition = viewPagerVideoList.getCurrentItem();
                mAdapterVideoListPager.update(viewPagerVideoList.getCurrentItem());

                // for the TYPE_MY_LECTURE type the pager's child views are removed before the
                // adapter is set again, so its pages are built anew
                if (mType.equalsIgnoreCase(KLConstants.TYPE_MY_LECTURE)) {
                    viewPagerVideoList.removeAllViews();
                }

                // setting the same adapter again makes the pager rebuild its pages, after which
                // the saved page is selected again
                viewPagerVideoList.setAdapter(mAdapterVideoListPager);
                viewPagerVideoList.setCurrentItem(mPosition);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * unlike update, reloads the data through initViewPager, which builds a new adapter and
     * reopens the page saved here
     */
    public void updateAll() {
        try {
            if (viewPagerVideoList != null) {
                mPosition = viewPagerVideoList.getCurrentItem();
            }
            initViewPager();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
