/*
 * Shows one content item's header, level tags and episode list, and pages through the episodes
 * when the list is pulled up from the bottom. newInstance packs the arguments, onCreate reads them
 * back, and onCreateView builds the views, attaches listeners and starts the first load. The load
 * goes through KLViewModel.getContentsData, which reports through callbacks. onContentsData stores
 * currentContent, and onEpisodeList fills the list and decides whether the subscribe or purchase
 * overlay covers it. A successful subscription or point purchase calls update(), which reloads
 * everything, so the overlay is decided again from fresh server data.
 */
package mars.nomad.com.a1_Main.p3_VideoTab.SubFragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PurchaseHistoryRecord;
import io.github.florent37.shapeofview.shapes.ArcView;
import com.google.android.meterial.a5_inapppurchase.mvvm.InAppModel2021;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.Adapter.AdapterKlContentsBig;
import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Util.NetworkUtil;
import mars.nomad.com.a0_common.Value.KLConstants;
import mars.nomad.com.a0_common.View.Dialog.DialogPurchaseContents;
import mars.nomad.com.a0_common.mvvm.KLViewModel;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p3_VideoTab.Adapter.AdapterVideoLevel;
import mars.nomad.com.a1_Main.p3_VideoTab.Callback.ISubscribeCallback;
import mars.nomad.com.a3_More.p10_Subscribe.mvvm.SubscribeViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c2_customview.Dialog.LoadingDialog;
import mars.nomad.com.c2_customview.RecyclerView.Util.PagingUtil;
import mars.nomad.com.c3_baseaf.BaseFragment;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.m0_http.RetrofitSender2;
import mars.nomad.com.m0_imageloader.ImageLoader;

public class FragmentVideoList extends BaseFragment {

    private ArcView arcView;
    private ArcView arcViewBackground;
    private ImageView imageViewLecThumbnail;
    private TextView textViewTitle;
    private TextView textViewDesc;
    private TextView textViewLectureTitle;
    private ImageView imageViewPlayBtn;
    private RecyclerView recyclerViewVideoList;
    private RecyclerView recyclerViewVideoLevel;
    private SwipyRefreshLayout swipyRefreshLayout;
    private FrameLayout frameLayoutTopLayer;
    private SubscribeViewModel mViewModelSubscribe;
    private LinearLayout linearLayoutNoList;
    private FrameLayout frameLayoutSubscribeLayer;
    private ImageView imageViewContentFavorite;
    /**
     * Passed to every getContentsData call; nothing in this class assigns it again, so it stays
     * false.
     */
    private Boolean isMustPurchase=false;
    private String type;
    private String level;
    private String contentsSeq;
    private KLViewModel mViewModel;
    private TextView textViewPurchaseOrSubscribe;
    private ISubscribeCallback callback;
    /**
     * Set only by onContentsData. The favorite button, showDialogPurchase and the must-purchase
     * branch of onEpisodeList all dereference it, so they depend on a load having delivered
     * content first.
     */
    private ContentsData currentContent;
    private LinearLayout linearLayoutArea;
    private int SCROLL_MAX=320;
    private int TOP_LAYER_ARC=80;
    private InAppModel2021 inAppModel;
    private LoadingDialog loadingDialog;


    /**
     * The three strings and the callback go into the argument Bundle so the fragment can be
     * rebuilt from them. The callback survives only as the no-op instance from
     * ISubscribeCallback.CREATOR if the Bundle is parceled.
     */
    public static FragmentVideoList newInstance(String type, String level, String contentsSeq, ISubscribeCallback callback) {
        FragmentVideoList fragmentVideoList = new FragmentVideoList();
        try {
            Bundle args = new Bundle();
            // Stored with putSerializable but read with getString in onCreate; this works because
            // the values are Strings and getString returns any String value stored under the key.
            args.putSerializable("type",type);
            args.putSerializable("level",level);
            args.putSerializable("contentsSeq",contentsSeq);
            args.putSerializable("contentsSeq",contentsSeq);
            args.putParcelable("callback",callback);
            fragmentVideoList.setArguments(args);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return fragmentVideoList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the fragment was created without newInstance, getArguments() is null; the
            // exception is caught and logged, and type, level and contentsSeq stay null for
            // loadData.
            type=getArguments().getString("type");
            level=getArguments().getString("level");
            contentsSeq=getArguments().getString("contentsSeq");
            callback=getArguments().getParcelable("callback");
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView creates mViewModel and finds the views that setEvent
        // attaches listeners to, and loadData needs both.
        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        initView(rootView);
        setEvent();
        loadData(true);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, so the direction is set again each time the fragment starts. Only
        // the flavor "arab" (any letter case) gets right-to-left; every other flavor gets
        // left-to-right.
        if(FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")){
            linearLayoutArea.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        }else{
            linearLayoutArea.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        }

    }

    @Override
    protected void initView(View view) {
        try {
            // Built directly rather than through ViewModelProviders, so it is not retained across
            // configuration changes the way the fragment-scoped SubscribeViewModel is. It holds
            // the episode list and the recent-view seq that the play button reads.
            mViewModel=new KLViewModel();
            mViewModelSubscribe=ViewModelProviders.of(this).get(SubscribeViewModel.class);
            inAppModel = new InAppModel2021();
            loadingDialog = new LoadingDialog(getContext());
            arcView=view.findViewById(R.id.arcView);
            arcViewBackground=view.findViewById(R.id.arcViewBackground);
            imageViewLecThumbnail=view.findViewById(R.id.imageViewLecThumbnail);
            textViewTitle=view.findViewById(R.id.textViewTitle);
            textViewDesc=view.findViewById(R.id.textViewDesc);
            textViewLectureTitle=view.findViewById(R.id.textViewLectureTitle);
            imageViewPlayBtn=view.findViewById(R.id.imageViewPlayBtn);
            recyclerViewVideoList=view.findViewById(R.id.recyclerViewVideoList);
            recyclerViewVideoLevel=view.findViewById(R.id.recyclerViewVideoLevel);
            swipyRefreshLayout=view.findViewById(R.id.swipyRefreshLayout);
            frameLayoutTopLayer=view.findViewById(R.id.frameLayoutTopLayer);
            linearLayoutNoList=view.findViewById(R.id.linearLayoutNoList);
            frameLayoutSubscribeLayer=view.findViewById(R.id.frameLayoutSubscribeLayer);
            imageViewContentFavorite=view.findViewById(R.id.imageViewContentFavorite);
            textViewPurchaseOrSubscribe=view.findViewById(R.id.textViewPurchaseOrSubscribe);
            linearLayoutArea=view.findViewById(R.id.linearLayoutArea);

            recyclerViewVideoList.setLayoutManager(new LinearLayoutManager(getContext()));
            // The level tags scroll horizontally; the episode list scrolls vertically.
            recyclerViewVideoLevel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            disableRecyclerViewFlickering(recyclerViewVideoList);
            disableRecyclerViewFlickering(recyclerViewVideoLevel);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            // Only the bottom edge is enabled, so a pull normally arrives as BOTTOM and asks for a
            // non-initial load. The TOP branch resets the list only if the direction is changed to
            // allow it.
            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
            swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    if(direction== SwipyRefreshLayoutDirection.TOP){
                        loadData(true);
                    }else{
                        loadData(false);
                    }
                }
            });

            // PagingUtil links the list to the refresh layout; its onPaging callback asks for the
            // same non-initial load as a bottom pull.
            PagingUtil.onRefreshSwipyRecycler(recyclerViewVideoList, swipyRefreshLayout, new PagingUtil.onPaging() {
                @Override
                public void onPaging() {
                    loadData(false);
                }
            });

            recyclerViewVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        recyclerViewVideoList.computeVerticalScrollOffset();
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });


            imageViewPlayBtn.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // A non-zero recent-view seq resumes that episode directly. Otherwise the
                    // player opens the episode whose order_num is 1. If the episode list is null
                    // or empty, the click does nothing.
                    if(mViewModel.getRecentViewSeq()!=0){
                        ActivityManagerKL.goActivityMoviePlayer(getActivity(), getFragment(), mViewModel.getRecentViewSeq());
                    }else{
                        if((mViewModel.getmEpisodeList()) !=null && mViewModel.getmEpisodeList().size()>0){
                            // Play the episode with order number 1
                            EpisodeDataModel currentEpisode=null;
                            // The loop does not break, so if two episodes both have order_num 1,
                            // the later one in the list is played. If none has it, the "no video"
                            // alert is shown instead.
                            for(EpisodeDataModel episode:mViewModel.getmEpisodeList()){
                                if(episode.getOrder_num()==1){
                                    currentEpisode = episode;
                                }
                            }
                            if(currentEpisode != null){
                                ActivityManagerKL.goActivityMoviePlayer(getActivity(), getFragment(), currentEpisode.getEpisode_seq());
                            }else{
                                showSimpleAlertDialog(getResources().getString(R.string.main_no_video));
                            }
                        }
                    }
                }
            }));


            frameLayoutSubscribeLayer.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Contents-type lists always open the subscription dialog. For other types,
                    // the overlay label that onEpisodeList set chooses the dialog: the "subscribe"
                    // text leads to subscription, and any other text leads to the point purchase
                    // dialog.
                    if((mViewModel.getmEpisodeList()) !=null && mViewModel.getmEpisodeList().size()>=0
                            && mViewModel.getmEpisodeList().get(0).getContents_type().equalsIgnoreCase(KLConstants.TYPE_CONTENTS)){
                        LanguageUtil.setLanguage(getContext());
                        showDialogSubscribe();
                    }else if((mViewModel.getmEpisodeList()) !=null && mViewModel.getmEpisodeList().size()>=0){
                        if(textViewPurchaseOrSubscribe.getText().toString().equals(getResources().getString(R.string.subscribe))){
                            showDialogSubscribe();
                        }else{
                            showDialogPurchase();
                        }
                    }
                }
            }));

            imageViewContentFavorite.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Sends the current selected state so the view model can toggle the like. The
                    // button then shows the state returned in onSuccess and does not flip it
                    // locally. A click before any content has loaded finds currentContent null.
                    mViewModel.processLikeContent(imageViewContentFavorite.isSelected(), String.valueOf(currentContent.getContents_seq()), new CommonCallback.SingleObjectCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean responseObject) {
                            imageViewContentFavorite.setSelected(responseObject);
                        }

                        @Override
                        public void onFailed(String e) {
                            ErrorController.showToast(getContext(), e);
                        }
                    });
                }
            }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void initActionContainer() {
    }

    private void loadData(boolean isInitialized) {
        try {
            mViewModel.getContentsData(getActivity(), isInitialized, type, level, contentsSeq, isMustPurchase, FragmentVideoList.this.getContext(), new KLViewModel.IKLViewCallback() {
                @Override
                public void onContentsData(ContentsData contentsData) {
                    try {
                        // Returns without touching the views when the callback arrives with no
                        // data or after the fragment has lost its context.
                        if (contentsData == null) return;
                        if (getContext() == null) return;

                        currentContent = contentsData;

                        textViewTitle.setText(contentsData.getArabic_title());
                        textViewDesc.setText(contentsData.getKorean_title());
                        textViewLectureTitle.setText(contentsData.getContents_explain());
                        // The level field is a comma-separated list, for example "1,3" becomes
                        // ["1", "3"] and gives two level tags. A null level throws here, and the
                        // catch below logs it, so the thumbnail and favorite state are not set.
                        String[] levels = contentsData.getLevel().split(",");
                        setLevelData(levels);

                        ImageLoader.loadImageWithDefaultKL(FragmentVideoList.this.getContext(), imageViewLecThumbnail, RetrofitSender2.URL_IMG_BASE, contentsData.getThumb_path());

                        // Only is_favorite == 1 marks the heart as selected; any other value
                        // clears it.
                        imageViewContentFavorite.setSelected((contentsData.getIs_favorite() == 1) ? true : false);
                    } catch (Exception ex) {
                        ErrorController.showError(ex);
                    }
                }

                @Override
                public void onEpisodeList(AdapterKlContentsBig adapterKlContentsBig) {
                    // The spinner is stopped first so it stops even when the result is null or
                    // empty.
                    swipyRefreshLayout.setRefreshing(false);
                    if (adapterKlContentsBig != null) {
                        if (adapterKlContentsBig.getData() != null && adapterKlContentsBig.getData().size() > 0) {
                            // The first episode's titles replace the ones onContentsData set, so
                            // whichever callback runs last decides the header text.
                            EpisodeDataModel ed = adapterKlContentsBig.getData().get(0);
                            textViewTitle.setText(ed.getContents_arabic_title());
                            textViewDesc.setText(ed.getContents_korean_title());
                            textViewLectureTitle.setText(ed.getContents_explain());
                            linearLayoutNoList.setVisibility(View.GONE);

                            // Overlay decision, worked through. For a contents type, the overlay
                            // is hidden only when the user is subscribed; otherwise it shows
                            // "subscribe". For other types, must_purchase == 1 hides the overlay
                            // only once purchase_date is non-empty, and until then it shows
                            // "purchase". Otherwise, a subscription or is_purchase == 1 hides it.
                            // Example: must_purchase 0, not subscribed, is_purchase 0 leaves the
                            // overlay visible with "subscribe".
                            if (ed.getContents_type().equalsIgnoreCase(KLConstants.TYPE_CONTENTS)) {
                                if (MyInfoDb.getInstance().getIsSubscribe() == 1) {
                                    frameLayoutSubscribeLayer.setVisibility(View.GONE);
                                } else {
                                    frameLayoutSubscribeLayer.setVisibility(View.VISIBLE);
                                    if (textViewPurchaseOrSubscribe != null)
                                        textViewPurchaseOrSubscribe.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.subscribe));
                                }
                            } else {
                                // Reads currentContent, so this branch relies on onContentsData
                                // having run earlier in the same load.
                                if (currentContent.getMust_purchase() == 1) {
                                    if (currentContent.getPurchase_date() != null && currentContent.getPurchase_date().length() > 0) {
                                        frameLayoutSubscribeLayer.setVisibility(View.GONE);
                                    } else {
                                        frameLayoutSubscribeLayer.setVisibility(View.VISIBLE);
                                        textViewPurchaseOrSubscribe.setText(getContext().getResources().getString(R.string.purchase));
                                    }
                                } else if (MyInfoDb.getInstance().getIsSubscribe() == 1) {
                                    frameLayoutSubscribeLayer.setVisibility(View.GONE);
                                } else if (ed.getIs_purchase() == 1) {
                                    frameLayoutSubscribeLayer.setVisibility(View.GONE);
                                } else {
                                    frameLayoutSubscribeLayer.setVisibility(View.VISIBLE);
                                    textViewPurchaseOrSubscribe.setText(getResources().getString(R.string.subscribe));

                                }
                            }

                        } else {
                            linearLayoutNoList.setVisibility(View.VISIBLE);
                        }
                        // The adapter is attached even when it is empty. The play button is shown
                        // and then hidden again when the adapter has zero items.
                        recyclerViewVideoList.setAdapter(adapterKlContentsBig);
                        imageViewPlayBtn.setVisibility(View.VISIBLE);
                        if (adapterKlContentsBig.getItemCount() == 0) {
                            imageViewPlayBtn.setVisibility(View.GONE);
                        }
                    } else {
                        // A null adapter clears the list only on an initial load. A null result
                        // while paging leaves the episodes already shown in place.
                        if (isInitialized) {
                            imageViewPlayBtn.setVisibility(View.GONE);
                            recyclerViewVideoList.setAdapter(null);
                        }
                    }
                }

                @Override
                public void onClickItem(EpisodeDataModel episodeDataModel) {
                    // Episodes tapped in the list open only when NetworkUtil allows mobile data
                    // use; otherwise a warning dialog is shown and nothing plays.
                    if (NetworkUtil.isMobileDataUseable(getContext())) {
                        ActivityManagerKL.goActivityMoviePlayer(getActivity(), getFragment(), episodeDataModel.getEpisode_seq());
                    } else {
                        showSimpleAlertDialog(getContext().getResources().getString(mars.nomad.com.a0_common.R.string.main_mobile_date_not_use));
                    }
                }

                @Override
                public void onContentsSeqList(List<String> contentsSeqList) {
                }

                // Uses the same rule as the overlay click: contents types go to subscription, and
                // other types follow the overlay label that onEpisodeList last set.
                @Override
                public void onPlzSubscribe(EpisodeDataModel contentsData, int type) {
                    // 공통 구독 안내 다이얼로그 보여줌.
                    if (contentsData.getContents_type().equalsIgnoreCase(KLConstants.TYPE_CONTENTS)) {
                        LanguageUtil.setLanguage(getContext());
                        showDialogSubscribe();
                    } else {
                        if (textViewPurchaseOrSubscribe.getText().toString().equals(getResources().getString(R.string.subscribe))) {
                            showDialogSubscribe();
                        } else {
                            showDialogPurchase();
                        }
                    }
                }

                @Override
                public void onFailed(String msg) {
                    showSimpleAlertDialog(msg);
                }

                @Override
                public void onImmovable() {

                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Arrays.asList wraps the split array as a fixed-size list, which the level adapter receives
     * as it is.
     */
    private void setLevelData(String[] levels) {
        try {
            List<String> listLevels = Arrays.asList(levels);
            AdapterVideoLevel adapter = new AdapterVideoLevel(getContext(), listLevels);
            recyclerViewVideoLevel.setAdapter(adapter);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The null check skips the reload when the view has not been created yet, because loadData and
     * its callbacks need the views from initView. Otherwise it does a full initial reload.
     */
    public void update() {
        try {
            if (recyclerViewVideoList != null) {
                loadData(true);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void showDialogSubscribe() {
        try {
            // The loading dialog opens when billing starts and closes on success or failure. Both
            // outcomes reload the data so the overlay matches the new subscription state.
            inAppModel.showDialogSubscribe(getContext(), getActivity(), new InAppModel2021.NsInAppCallback2021() {
                @Override
                public void onStartLoading() {
                    loadingDialog.show();
                }

                @Override
                public void onPurchaseSuccess(PurchaseHistoryRecord record) {
                    loadingDialog.dismiss();
                    ErrorController.showToast(getContext(), getResources().getString(R.string.main_subscribe_complete));
                    LanguageUtil.setLanguage(getContext());

                    // The reload is posted 100 ms later on the calling thread's Looper instead of
                    // running inline inside the billing callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            update();
                        }
                    }, 100);

                }

                @Override
                public void onConnection() {

                }

                @Override
                public void onFailed(String message) {
                    loadingDialog.dismiss();
                    showSimpleAlertDialog(message);
                    LanguageUtil.setLanguage(getContext());
                    update();
                }

                @Override
                public void onLoadList(RecyclerView.Adapter adapterSubscribeProduct) {
                    // The product adapter passed in is not used here; receiving the list only
                    // triggers a fresh initial load of this screen.
                    loadData(true);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void showDialogPurchase() {
        try {
            // The price shown is currentContent's point value, so this needs content from an
            // earlier load. A null currentContent throws and is caught by the outer handler.
            inAppModel.showDialogPurchase(getContext(), currentContent.getContents_point(), new DialogPurchaseContents.IPurchaseCallback() {
                @Override
                public void onClickChargingPoint() {
                    try {
                        // Opens the point shop by its activity name with no extras, so the user
                        // can top up before trying to buy again.
                        ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityPointShop");
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onClickPurchase() {
                    try {
                        // After a successful point purchase, update() reloads so the new
                        // purchase_date hides the must-purchase overlay; a failure only shows the
                        // server message.
                        mViewModelSubscribe.purchaseContent(getContext(), currentContent.getContents_seq(), new CommonCallback.SingleObjectCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean responseObject) {
                                ErrorController.showToast(getContext(), getResources().getString(mars.nomad.com.a0_common.R.string.purchase_complete));
                                LanguageUtil.setLanguage(getContext());
                                update();
                            }

                            @Override
                            public void onFailed(String e) {
                                showSimpleAlertDialog(e);
                            }
                        });
                    } catch (Exception e) {
                        ErrorController.showError(e); }
                }

                @Override
                public void onCancel() {}
            });
        } catch (Exception e) {
            ErrorController.showError(e); }
    }

}
