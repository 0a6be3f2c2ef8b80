/*
 * Builds the "my" tab screen. It has a profile header filled from the cached MyInfoDb user record,
 * menu entries that open the bookmark, sentence and profile screens, and a bottom sheet with two
 * horizontal episode strips, recent and recommended. onCreateView runs initView, setEvent,
 * setBottomLayer and the two list loads in that order, because each later step uses the views and
 * view models that initView binds. The header is refreshed in onResume and updateProfile, and the
 * strips reload on updateAll. Tapping an episode checks mobile data use first, then entitlement,
 * and then opens the player, a point purchase dialog or a subscription dialog.
 */
package mars.nomad.com.a1_Main.p2_MyTab;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.meterial.a5_inapppurchase.mvvm.InAppModel2021;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.Adapter.AdapterKlContentsSmall;
import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Util.EmailUtil;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Util.NetworkUtil;
import mars.nomad.com.a0_common.Util.NumberUtil;
import mars.nomad.com.a0_common.View.Dialog.DialogPurchaseContents;
import mars.nomad.com.a0_common.View.FragmentKLBase;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p2_MyTab.mvvm.MyTabViewModel;
import mars.nomad.com.a3_More.p10_Subscribe.mvvm.SubscribeViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Size.SizeUtil;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.RetrofitSender2;
import mars.nomad.com.m0_imageloader.ImageLoader;

public class FragmentMyTab extends FragmentKLBase {

    // 타이틀 바
    private RelativeLayout relativeLayoutTopButton;

    // 프로필 영역
    private TextView textViewUserName, textViewLevel, textViewPoint, textViewPremium, textViewIntro, textViewEmail;
    /**
     * Filled by MyTabViewModel.getRecentList. A brand-new adapter is set on every non-empty result
     * instead of updating the old one.
     */
    private RecyclerView recyclerViewRecentVideo;
    private CircleImageView imageViewProfile;
    /**
     * Shown in place of the recent strip when the loaded list is null or empty, and hidden when
     * items arrive.
     */
    private RelativeLayout relativeLayoutNoRecentVideo;

    // 메뉴
    private LinearLayout linearLayoutMyClass, linearLayoutMyVideo, linearLayoutMySentence;

    // 하단 슬라이딩
    private TextView textViewRecommendedVideo;
    private RecyclerView recyclerViewRecommendList;
    private FrameLayout frameLayoutBottomLayer;
    /**
     * Assigned in setBottomLayer, which runs after setEvent. This still works because the top
     * button listener reads the field only when clicked, not when it is registered.
     */
    private BottomSheetBehavior behavior;
    private RelativeLayout relativeLayoutNoRecommendedList;

    // 뷰모델
    private MyTabViewModel mViewModel;
    /**
     * Used in showOnPlzSubscribe for single-content purchases by contents_seq. The subscription
     * path goes through inAppModel instead.
     */
    private SubscribeViewModel mViewModelSubscribe;

    // 슬라이딩 상태
    private boolean isExpanded = false;

    // 인 앱 결제
    private InAppModel2021 inAppModel;

    // 어댑터
    private AdapterKlContentsSmall adapterRecent, adapterRecommended;

    /**
     * Sets no arguments Bundle, so all displayed data comes from MyInfoDb and the view models.
     */
    public static FragmentMyTab newInstance() {
        return new FragmentMyTab();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tab, container, false);

        LanguageUtil.setLanguage(getContext());

        // initView must run first, because setEvent, setBottomLayer and both loaders dereference
        // the fields and view models it assigns. An exception in any step is caught inside that
        // step and reported, so later steps still run.
        initView(view);
        setEvent();
        setBottomLayer();
        // Both strips are requested once here, and later reloads come only through updateAll. The
        // header is not filled here; onResume does that after the view exists.
        loadRecentVideo();
        loadRecommendedVideo();

        return view;
    }

    @Override
    protected void initView(View view) {
        try {
            // Both view models are scoped to this fragment through ViewModelProviders.of(this), so
            // they are not shared with the hosting activity or sibling tabs.
            mViewModel = ViewModelProviders.of(this).get(MyTabViewModel.class);
            mViewModelSubscribe = ViewModelProviders.of(this).get(SubscribeViewModel.class);
            // A new InAppModel2021 is created per view creation. It shows both the per-content
            // purchase dialog and the subscription dialog.
            inAppModel = new InAppModel2021();

            // 프로필 영역
            textViewUserName = view.findViewById(R.id.textViewUserName);
            textViewLevel = view.findViewById(R.id.textViewLevel);
            textViewPoint = view.findViewById(R.id.textViewPoint);
            recyclerViewRecentVideo = view.findViewById(R.id.recyclerViewRecentVideo);

            // 탭
            relativeLayoutTopButton = view.findViewById(R.id.relativeLayoutTopButton);
            linearLayoutMyClass = view.findViewById(R.id.linearLayoutMyClass);
            linearLayoutMyVideo = view.findViewById(R.id.linearLayoutMyVideo);
            linearLayoutMySentence = view.findViewById(R.id.linearLayoutMySentence);

            // 하단 슬라이딩
            textViewRecommendedVideo = view.findViewById(R.id.textViewRecommendedVideo);
            recyclerViewRecommendList = view.findViewById(R.id.recyclerViewRecommendList);
            frameLayoutBottomLayer = view.findViewById(R.id.frameLayoutBottomLayer);
            relativeLayoutNoRecentVideo = view.findViewById(R.id.relativeLayoutNoRecentVideo);
            relativeLayoutNoRecommendedList = view.findViewById(R.id.relativeLayoutNoRecommendedList);
            textViewPremium = view.findViewById(R.id.textViewPremium);
            imageViewProfile = view.findViewById(R.id.imageViewProfile);
            textViewIntro = view.findViewById(R.id.textViewIntro);
            textViewEmail = view.findViewById(R.id.textViewEmail);

            // 초기화
            recyclerViewRecentVideo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerViewRecommendList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            // 메뉴 열기 닫기
            relativeLayoutTopButton.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    if(isExpanded){
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }));

            // 내 학습 클래스 페이지 이동
            linearLayoutMyClass.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    ActivityManagerKL.goActivityBookmarkList(getActivity(), true);
                }
            }));

            // 내 학습 비디오 페이지 이동
            linearLayoutMyVideo.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    ActivityManagerKL.goActivityBookmarkList(getActivity(), false);
                }
            }));

            // 내 학습 문장 페이지 이동
            linearLayoutMySentence.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Opens the target activity by its class name string, with no extras.
                    ActivityManager.goActivityWithoutExtra(getActivity(),null, null, false, "ActivitySentenceList");
                }
            }));

            imageViewProfile.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    ActivityManager.goActivityWithoutExtra(getActivity(),null, null, false, "ActivityMyProfile");
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Copies the cached user record into the header. It leaves the header untouched when the views
     * are not bound yet or MyInfoDb holds no user record, so onResume and updateProfile can call
     * it at any time after creation.
     */
    private void loadMyInfo(){
        try {
            if(textViewUserName != null) {
                // 환영 문구
                if(MyInfoDb.getInstance().getUserInfoData() != null) {
                    String welcome = getContext().getResources().getString(R.string.common_welcome);

                    // The letter A in the welcome resource is the placeholder, and every A is
                    // replaced with the user name. For example, "Welcome A!" with name Kim becomes
                    // "Welcome Kim!".
                    if(welcome.contains("A"))
                        welcome = welcome.replace("A", MyInfoDb.getInstance().getUserInfoData().getUser_name());

                    // 이름 강조 (색상, 굵게)
                    SpannableString ss = new SpannableString(welcome);
                    String userName = MyInfoDb.getInstance().getUserInfoData().getUser_name();
                    // The span covers the first occurrence of the name. In "Welcome Kim!" start is
                    // 8 and end is 11, so only Kim gets the main color and bold.
                    int start = welcome.indexOf(userName);
                    int end = start + userName.length();

                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name from
                    // inheriting the color or bold.
                    ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorMain)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textViewUserName.setText(ss);

                    // 자기 소개
                    if(StringChecker.isStringNotNull(MyInfoDb.getInstance().getUserInfoData().getIntro())){
                        textViewIntro.setText(MyInfoDb.getInstance().getUserInfoData().getIntro());
                    }

                    // 이메일
                    textViewEmail.setText(EmailUtil.getEmail());

                    // 사용자 레벨
                    if(StringChecker.isStringNotNull(MyInfoDb.getInstance().getUserInfoData().getUser_level())){
                        // The " / " suffix separates the level from the point text. Hiding the
                        // whole view when there is no level also drops the separator.
                        textViewLevel.setText(MyInfoDb.getInstance().getUserInfoData().getUser_level() + " / ");
                        textViewLevel.setVisibility(View.VISIBLE);
                    } else {
                        textViewLevel.setVisibility(View.GONE);
                    }

                    // 사용자 포인트
                    textViewPoint.setText(NumberUtil.getNumber(MyInfoDb.getInstance().getUserInfoData().getUser_point()) + "pt");

                    // The premium badge is shown only when getIsSubscribe returns exactly 1. Any
                    // other value hides it.
                    if(MyInfoDb.getInstance().getIsSubscribe() == 1){
                        textViewPremium.setVisibility(View.VISIBLE);
                    } else {
                        textViewPremium.setVisibility(View.GONE);
                    }

                    // 사용자 이미지
                    ImageLoader.loadProfileWithKL(getContext(), imageViewProfile, RetrofitSender2.URL_IMG_BASE, MyInfoDb.getInstance().getUserId(), true);
                }
            }
        } catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Attaches a BottomSheetBehavior to the bottom layer and keeps isExpanded in step with its
     * settled states.
     */
    private void setBottomLayer(){
        try {
            //높이 사이즈 구하기
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // from requires the layer to be a child of a CoordinatorLayout with a bottom sheet
            // behavior and throws otherwise. The catch below then reports the error, and behavior
            // stays unset.
            behavior = BottomSheetBehavior.from(frameLayoutBottomLayer);
            ErrorController.showMessage("[DEBUG] size.y : " + size.y + " , SizeUtil.getDpToPixel(getContext(), 500) : " + SizeUtil.getDpToPixel(getContext(), 500) + " ,peekheight : " + 220);
            // The collapsed sheet shows a fixed 220 dp strip, converted to pixels by SizeUtil.
            behavior.setPeekHeight(SizeUtil.getDpToPixel(getContext(), 220));
            // setBottomSheetCallback replaces any callback set earlier rather than adding another.
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Only the two settled states change the flag. Dragging, settling and hidden
                    // states leave its last value in place.
                    if(newState == BottomSheetBehavior.STATE_EXPANDED){
                        isExpanded = true;
                    } else if(newState == BottomSheetBehavior.STATE_COLLAPSED){
                        isExpanded = false;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        } catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Requests the recent list. A non-empty result gets a new adapter whose clicks run the
     * entitlement check. A null or empty result only shows the placeholder and does not remove an
     * adapter set earlier.
     */
    private void loadRecentVideo(){
        try {
            mViewModel.getRecentList(new CommonCallback.SingleObjectCallback<List<EpisodeDataModel>>() {
                @Override
                public void onSuccess(List<EpisodeDataModel> list) {
                    if(list != null && list.size() > 0){
                        // The player opens when one of three checks passes, tested in order:
                        // getIsSubscribe is 1, the episode's is_purchase is 1, or its order_num is
                        // 1. For example, a non-subscriber tapping an unpurchased episode with
                        // order_num 3 falls through to showOnPlzSubscribe.
                        adapterRecent = new AdapterKlContentsSmall(getContext(), list, new RecyclerViewClickListener<EpisodeDataModel>() {
                            @Override
                            public void onItemClick(EpisodeDataModel model) {
                                // When NetworkUtil reports that mobile data cannot be used, the
                                // tap is refused with an alert before any entitlement test runs.
                                if(!NetworkUtil.isMobileDataUseable(getContext())){
                                    showSimpleAlertDialog(getContext().getResources().getString(mars.nomad.com.a0_common.R.string.main_mobile_date_not_use));
                                    return;
                                }

                                // 시청권 판단 체크 로직
                                if(MyInfoDb.getInstance().getIsSubscribe() == 1)
                                    ActivityManagerKL.goActivityMoviePlayer(getActivity(), getFragment(), model.getEpisode_seq());
                                else if(model.getIs_purchase() == 1)
                                    ActivityManagerKL.goActivityMoviePlayer(getActivity(), getFragment(), model.getEpisode_seq());
                                else if(model.getOrder_num() == 1)
                                    ActivityManagerKL.goActivityMoviePlayer(getActivity(), getFragment(), model.getEpisode_seq());
                                else
                                    showOnPlzSubscribe(model);
                            }
                        });
                        // The previous adapter is dropped, so items from an earlier load do not
                        // remain.
                        recyclerViewRecentVideo.setAdapter(adapterRecent);
                        relativeLayoutNoRecentVideo.setVisibility(View.GONE);
                    } else {
                        relativeLayoutNoRecentVideo.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(String message) {
                    // On failure the message is shown as a toast, and the strip and placeholder
                    // keep their current state.
                    ErrorController.showToast(getContext(), message);
                }
            });
        } catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Follows the same flow as loadRecentVideo against getRecommendedList, with its own adapter,
     * strip and placeholder. The click handler applies the identical mobile-data and entitlement
     * checks.
     */
    private void loadRecommendedVideo(){
        try {
            mViewModel.getRecommendedList(new CommonCallback.SingleObjectCallback<List<EpisodeDataModel>>() {
                @Override
                public void onSuccess(List<EpisodeDataModel> list) {
                    if(list != null && list.size() > 0){

                        adapterRecommended = new AdapterKlContentsSmall(getContext(), list, new RecyclerViewClickListener<EpisodeDataModel>() {
                            @Override
                            public void onItemClick(EpisodeDataModel model) {
                                if(!NetworkUtil.isMobileDataUseable(getContext())){
                                    showSimpleAlertDialog(getContext().getResources().getString(mars.nomad.com.a0_common.R.string.main_mobile_date_not_use));
                                    return;
                                }

                                // 시청권 판단 체크 로직
                                if(MyInfoDb.getInstance().getIsSubscribe() == 1)
                                    ActivityManagerKL.goActivityMoviePlayer(getActivity(), getFragment(), model.getEpisode_seq());
                                else if(model.getIs_purchase() == 1)
                                    ActivityManagerKL.goActivityMoviePlayer(getActivity(), getFragment(), model.getEpisode_seq());
                                else if(model.getOrder_num() == 1)
                                    ActivityManagerKL.goActivityMoviePlayer(getActivity(), getFragment(), model.getEpisode_seq());
                                else
                                    showOnPlzSubscribe(model);
                            }
                        });
                        // Setting the adapter replaces any earlier recommended adapter.
                        recyclerViewRecommendList.setAdapter(adapterRecommended);
                        relativeLayoutNoRecommendedList.setVisibility(View.GONE);
                    } else {
                        // On an empty or null result the placeholder is shown over the strip.
                        relativeLayoutNoRecommendedList.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(String message) {
                    ErrorController.showToast(getContext(), message);
                }
            });
        } catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * The header is refreshed on every resume, so changes made while another screen such as the
     * profile screen was in front appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 내 정보 업데이트
        loadMyInfo();
    }

    /**
     * A no-op here. List and header refreshes go through updateAll and updateProfile instead.
     */
    @Override
    public void update() {}

    /**
     * Reloads both episode strips but not the profile header.
     */
    @Override
    public void updateAll(){
        try {
            ErrorController.showMessage("[DEBUG] MyTab updateAll");
            loadRecentVideo();
            loadRecommendedVideo();
        } catch (Exception e){
            ErrorController.showError(e);
        }
    }

    @Override
    public void updateProfile() {
        try {
            loadMyInfo();
        } catch (Exception e){
            ErrorController.showError(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back-press handling to the caller.
        return false;
    }

    // 구독 필요 메시지
    private void showOnPlzSubscribe(EpisodeDataModel model) {
        // Chooses the path for a locked episode. If must_purchase is 1 and is_purchase is 0, the
        // point purchase dialog opens, priced at contents_point. If must_purchase is 1 and
        // is_purchase has any other value, nothing happens. Any must_purchase value other than 1
        // opens the subscription dialog.
        try {
            // 단건 결제의 경우
            if(model.getMust_purchase() == 1){
                if(model.getIs_purchase() == 0){
                    try {
                        // The dialog has three outcomes. The charge button opens the point shop,
                        // purchase buys the content by contents_seq, and cancel does nothing.
                        inAppModel.showDialogPurchase(getContext(), model.getContents_point(), new DialogPurchaseContents.IPurchaseCallback() {
                            @Override
                            public void onClickChargingPoint() {
                                try {
                                    ActivityManager.goActivityWithoutExtra(getActivity(),null, null, false, "ActivityPointShop");
                                } catch (Exception e){
                                    ErrorController.showError(e);
                                }
                            }

                            @Override
                            public void onClickPurchase() {
                                try {
                                    // On success the code only shows a toast and reapplies the
                                    // language. The strips are not reloaded here, so the loaded
                                    // models keep their old is_purchase until updateAll runs.
                                    mViewModelSubscribe.purchaseContent(getContext(), model.getContents_seq(), new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean result) {
                                            ErrorController.showToast(getContext(), getResources().getString(mars.nomad.com.a0_common.R.string.purchase_complete));
                                            LanguageUtil.setLanguage(getContext());
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            // The failure message from purchaseContent is shown as
                                            // is in a simple alert.
                                            showSimpleAlertDialog(message);
                                        }
                                    });
                                } catch (Exception e){
                                    ErrorController.showError(e);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } catch (Exception e){
                        ErrorController.showError(e);
                    }
                }
            } else {
                // 정액 결제의 경우
                showSubsribeDialog();
            }

        } catch (Exception e){
            ErrorController.showError(e);
        }

    }

    /**
     * Opens the subscription dialog through inAppModel. Of the callbacks, only success and failure
     * have bodies: success shows a toast and failure shows an alert, and both reapply the
     * language. The list, connection and loading callbacks are left empty.
     */
    private void showSubsribeDialog(){
        try {
            inAppModel.showDialogSubscribe(getContext(), getActivity(), new InAppModel2021.NsInAppCallback2021() {
                @Override
                public void onPurchaseSuccess(PurchaseHistoryRecord history) {
                    // Only a toast is shown here. The premium badge updates the next time
                    // loadMyInfo runs, from whatever MyInfoDb then holds.
                    ErrorController.showToast(getContext(), getResources().getString(mars.nomad.com.a3_More.R.string.main_subscribe_complete));
                    LanguageUtil.setLanguage(getContext());
                }

                @Override
                public void onLoadList(RecyclerView.Adapter adapter) {

                }

                @Override
                public void onConnection() {

                }

                @Override
                public void onFailed(String msg) {
                    // The failure text from the billing flow is shown as is, followed by the same
                    // language reapplication as on success.
                    showSimpleAlertDialog(msg);
                    LanguageUtil.setLanguage(getContext());
                }

                @Override
                public void onStartLoading() {

                }
            });
        } catch (Exception e){
            ErrorController.showError(e);
        }
    }
}
