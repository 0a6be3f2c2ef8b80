/*
 * Runs the main screen: a four-tab pager under a menu strip, a side drawer whose fragment
 * callbacks open other screens, and a repeating server session check. onCreate builds the views,
 * attaches the listeners and the drawer fragment, syncs the push setting, creates the pager
 * adapter, registers a connectivity receiver and calls PopupView.showPopup. The tab buttons and
 * pager swipes both go through setTabSelection, so the strip's fonts follow the current page.
 * onResume sends the user to the loading screen when cached user data is missing. Otherwise it
 * restarts the session timer, refreshes profile data and rechecks the subscription after a
 * background trip. The timer stops in onTrimMemory when the UI is hidden, and in onDestroy.
 */
package mars.nomad.com.a1_Main.p1_Main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.meterial.a5_inapppurchase.mvvm.InAppModel2021;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContentsRepository;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUserRepository;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoDataRepository;
import mars.nomad.com.a0_common.DataBase.SharedPreference.NsPreference;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestTotalDataModel;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a0_common.Popup.mvp.PopupView;
import mars.nomad.com.a0_common.Receiver.NetworkChangeReceiver;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Value.FlagManager;
import mars.nomad.com.a0_common.View.DialogShare;
import mars.nomad.com.a0_common.View.RtlViewPager;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p1_Main.Adapter.AdapterMainPager;
import mars.nomad.com.a1_Main.p1_Main.Fragment.FragmentNavigation;
import mars.nomad.com.a1_Main.p1_Main.mvvm.MainViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c1_activitymanager.ActivityManagerCommon;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

/**
 * 메인 액티비티 (검색 + 탭 화면 + 네비게이션)
 * 검색, 탭 화면을 사용할 수 있으며 좌측 네비게이션을 통해 여러가지 메뉴로 이동가능하다. <br>
 * 푸시 설정을 서버에 업데이트한다. <br>
 * 중복로그인 검증을 위해 일정 시간마다 세션을 확인한다. (10초)
 */
public class ActivityMain extends BaseActivity {

    /* 내부 프로퍼티 : 컴포넌트 */

    // 1~4 : 버튼 메뉴
    private HorizontalScrollView horizontalScrollViewMenuTab; // 메뉴 탭 전체 영역
    private LinearLayout linearLayoutMenu; // 메뉴 탭 레이아웃
    private FrameLayout frameLayoutMenu1, frameLayoutMenu2, frameLayoutMenu3, frameLayoutMenu4; // 메뉴 빈 클릭 공간
    private ImageView imageViewMenu1, imageViewMenu2, imageViewMenu3, imageViewMenu4; // 메뉴 아이콘
    private TextView textViewMenu1, textViewMenu2, textViewMenu3, textViewMenu4; // 메뉴 글자
    // 5.1 사이드바 영역
    private DrawerLayout drawerLayout;
    // 5.2 네비게이션 영역
    private FrameLayout frameLayoutNav;
    // 6.1 뷰 페이저 탭 변경용 메인 ViewPager
    private RtlViewPager viewPagerMain;
    // 7. 중복로그인 방지용
    private Timer mSessionTimer;
    // 8. 헤더
    private ImageButton imageButtonNav;
    private ImageButton imageButtonSearch;

    /* 내부 프로퍼티 : 데이터 */

    // 1.x 뷰페이저
    private AdapterMainPager mAdapterPager;
    // 2. 네비게이션 프래그먼트
    private FragmentNavigation fragmentNavigation;
    // 3. 인앱 구매
    private InAppModel2021 inAppModel;
    // 4.x 테스트 정보 / 푸시 설정을 위한 viewModel
    private MainViewModel mViewModel;

    /* 내부 프로퍼티 : 플래그 */

    // 5. 백버튼 두번 클릭 시 종료 1500ms = 1.5초
    private boolean mCloseFlag = false;
    // 6. Background 처리 (Background시 MainActivity 리프레쉬)
    private boolean isBackground = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 0. 초기 언어 지정 설정
        LanguageUtil.setLanguage(getContext());

        // 1. 레이어 관련 설정 초기 설정
        this.initView();
        // setEvent must run after initView because every listener is attached to a field that
        // initView assigns; in the reverse order the first setOnClickListener would throw
        // NullPointerException, which the catch only logs, leaving no listeners at all.
        this.setEvent();

        // 2. 화이트 Status 바 설정
        this.setLightStatusBar(getWindow().getDecorView(), this);

        // 3. 네비게이션 설정
        setTabNav();

        // 4. 푸시 설정
        this.pushPermissionSetting();

        // 5. 뷰 페이저 초기화 (메뉴)
        this.initViewPager();

        // 6. 네트워크 리시버 관리
        setNetworkReceiver();

        // 0. 이벤트 체크
        loadEvent();

    }

    // 이벤트 관리
    private void loadEvent () {

        // Any exception from the language call or the popup is caught and passed to
        // ErrorController, so a popup failure cannot abort onCreate.
        try {
            // 언어 대응 설정
            LanguageUtil.setLanguage(getContext());

            // 팝업
            {
                PopupView popupView = new PopupView();
                popupView.showPopup(getActivity());
            }
        }
        catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    // 네트워크 변경 필터
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * The receiver is kept in a field so onDestroy can unregister the same instance that was
     * registered here for CONNECTIVITY_ACTION broadcasts.
     */
    private void setNetworkReceiver () {
        try {
            networkChangeReceiver = new NetworkChangeReceiver();
            this.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * 각 화면에 사용하는 컴포넌트를 초기화하는 메서드
     */
    @Override
    protected void initView() {

        try {
            // The layout must be inflated before the findViewById calls below; otherwise each of
            // them returns null.
            this.setContentView(R.layout.activity_main);

            // 1~4 : 버튼 메뉴
            horizontalScrollViewMenuTab = this.findViewById(R.id.horizontalScrollViewMenuTab);
            linearLayoutMenu = this.findViewById(R.id.linearLayoutMenu);
            frameLayoutMenu1 = this.findViewById(R.id.frameLayoutMenu1);
            imageViewMenu1 = this.findViewById(R.id.imageViewMenu1);
            frameLayoutMenu2 = this.findViewById(R.id.frameLayoutMenu2);
            imageViewMenu2 = this.findViewById(R.id.imageViewMenu2);
            frameLayoutMenu3 = this.findViewById(R.id.frameLayoutMenu3);
            imageViewMenu3 = this.findViewById(R.id.imageViewMenu3);
            frameLayoutMenu4 = this.findViewById(R.id.frameLayoutMenu4);
            imageViewMenu4 = this.findViewById(R.id.imageViewMenu4);
            textViewMenu1 = this.findViewById(R.id.textViewMenu1);
            textViewMenu2 = this.findViewById(R.id.textViewMenu2);
            textViewMenu3 = this.findViewById(R.id.textViewMenu3);
            textViewMenu4 = this.findViewById(R.id.textViewMenu4);

            // 5.1 사이드바 영역
            drawerLayout = this.findViewById(R.id.drawerLayout);
            // 8. 헤더 (네비게이션 버튼)
            imageButtonNav = this.findViewById(R.id.imageButtonNav);
            // 6.1 뷰페이저 메인 (메뉴 탭 변경용)
            viewPagerMain = this.findViewById(R.id.viewPagerMain);
            // 5.2 네비게이션 영역
            frameLayoutNav = this.findViewById(R.id.frameLayoutNav);
            // 8. 헤더 (검색 버튼)
            imageButtonSearch = this.findViewById(R.id.imageButtonSearch);

            // 0. 공용 Context 초기화
            mContext = this;

            // 뷰 모델 초기화
            mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

            // 인앱 초기화
            inAppModel = new InAppModel2021();
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    // 이벤트 설정
    @Override
    protected void setEvent() {

        // Every click handler is wrapped in SingleClickListener, so each one receives the same
        // CommonCallback.SingleActionCallback shape.
        try {
            // 네비게이션 열기
            imageButtonNav.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The drawer is always opened from the START edge, whatever gravity setTabNav
                    // gives the navigation frame.
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }));

            // 1. 첫번째 탭 클릭
            frameLayoutMenu1.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                // Only the first tab also refreshes the profile in the pager adapter.
                // mAdapterPager is assigned later in onCreate by initViewPager, which is safe
                // because clicks can only arrive after onCreate returns.
                @Override
                public void onAction() {
                    // 뷰 페이저 페이지 변경
                    viewPagerMain.setCurrentItem(0);

                    // 탭 선택
                    setTabSelection(0);

                    // 프로필 업데이트
                    mAdapterPager.updateProfile();
                }
            }));

            // 2. 두번째 탭 클릭
            frameLayoutMenu2.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                // setCurrentItem on the page that is already showing fires no onPageSelected, so
                // the explicit setTabSelection call keeps the strip correct even when the page
                // does not change.
                @Override
                public void onAction() {
                    // 뷰페이저 페이지 변경
                    viewPagerMain.setCurrentItem(1);

                    // 탭 선택
                    setTabSelection(1);
                }
            }));

            // 3. 세번째 탭 클릭
            frameLayoutMenu3.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // 뷰페이저 페이지 변경
                    viewPagerMain.setCurrentItem(2);

                    // 탭 선택
                    setTabSelection(2);
                }
            }));

            // 4. 네번째 탭 클릭
            frameLayoutMenu4.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // 뷰페이저 페이지 변경
                    viewPagerMain.setCurrentItem(3);

                    // 탭 선택
                    setTabSelection(3);
                }
            }));

            // 5.1 뷰페이저 페이지 선택 리스너 (탭 대응)
            viewPagerMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                // Keeps the strip in sync when the user swipes pages instead of tapping a tab;
                // after a tap on a different tab, setTabSelection runs twice with the same index,
                // which is harmless.
                @Override
                public void onPageSelected(int position) {
                    // 뷰페이저 페이지 변경시 변동되는 선택 탭 설정
                    setTabSelection(position);
                }
            });


            // 8. 검색 버튼 클릭
            imageButtonSearch.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Opens the screen named by the string "ActivitySearch", with no extras.
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivitySearch");
                }
            }));
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    // 1.x 뷰페이저 컨퍼넌트 초기화
    private void initViewPager() {

        // Called once from onCreate and again from onActivityResult when settings return OK. Each
        // call builds a fresh adapter on the support fragment manager and resets the strip
        // highlight to tab 0.
        try {
            // 0. 어댑터 생성
            mAdapterPager = new AdapterMainPager(getSupportFragmentManager(), getContext());

            // 1. 어댑터 연결
            viewPagerMain.setAdapter(mAdapterPager);

            // 2. 첫 선택 탭 설정
            setTabSelection(0);
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    /**
     * 현재 탭 설정
     * @param index
     */
    private void setTabSelection(int index) {

        // Indexes 0 to 3 make the matching label bold at 18 and leave the rest regular at 13. For
        // example, index 2 gives textViewMenu3 bold 18 and the other three labels regular 13. Any
        // other index, such as -1 or 4, makes all four labels regular 13.
        try {

            // Both faces are created again on every call, then each label picks bold or regular by
            // comparing its own position with index.
            Typeface boldTypeface = Typeface.create("a_zo_sans_bold", Typeface.BOLD);
            Typeface regularTypeface = Typeface.create("a_zo_sans_regular", Typeface.NORMAL);

            // 0. Typeface 설정
            {
                textViewMenu1.setTypeface(index == 0 ? boldTypeface : regularTypeface);
                textViewMenu2.setTypeface(index == 1 ? boldTypeface : regularTypeface);
                textViewMenu3.setTypeface(index == 2 ? boldTypeface : regularTypeface);
                textViewMenu4.setTypeface(index == 3 ? boldTypeface : regularTypeface);
            }

            // 1. 메뉴 선택에 따른 디자인 조정
            {
                // The single-argument setTextSize takes scaled pixels (sp), so 18 and 13 follow
                // the user's font-size setting.
                textViewMenu1.setTextSize(index == 0 ? 18 : 13);
                textViewMenu2.setTextSize(index == 1 ? 18 : 13);
                textViewMenu3.setTextSize(index == 2 ? 18 : 13);
                textViewMenu4.setTextSize(index == 3 ? 18 : 13);
            }
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    /**
     * Adds up getLeft() of the view and of each ancestor below the scroll view, which gives the
     * view's x offset within the scroll view's content. For example, a view at left 40 inside a
     * row at left 0 yields 40. The loop assumes a HorizontalScrollView ancestor exists.
     */
    public static void scrollToInvalidInputView(final HorizontalScrollView scrollView, View view) {
        int totalOffset = view.getLeft();

        while (!(view.getParent() instanceof HorizontalScrollView)) {
            view = (View) view.getParent();
            totalOffset += view.getLeft();
        }

        // The offset is copied to a final local so the anonymous Runnable can capture it. Posting
        // runs the scroll after messages already queued on the current looper, and new Handler()
        // needs that thread to have a looper.
        final int scrollPosition = totalOffset;
        new Handler().post(new Runnable() {
            public void run() {
                scrollView.smoothScrollTo(scrollPosition, 0);
            }
        });
    }

    /**
     * After 100 ms, asks the scroll view to bring viewToScroll's hit rectangle into view with a
     * smooth scroll (immediate is false). getHitRect reports coordinates in the parent's space, so
     * viewToScroll is expected to be a direct child of scrollableContent.
     */
    private void scrollToView(final HorizontalScrollView scrollView, final ViewGroup scrollableContent, final View viewToScroll) {
        scrollView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                final Rect hitRect = new Rect();
                viewToScroll.getHitRect(hitRect);
                scrollView.requestChildRectangleOnScreen(scrollableContent, hitRect, false);
            }
        }, 100);
    }

    /**
     * Centres the view: the target scrollX is the view's centre minus half the scroll view's
     * width. For example, left 300, right 500 and width 400 give (300 + 500 - 400) / 2 = 200, so
     * the view's centre at 400 lands at 200, the middle of the 400-wide viewport.
     */
    private final void focusOnView(final HorizontalScrollView scroll, final View view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int vLeft = view.getLeft();
                int vRight = view.getRight();
                int sWidth = scroll.getWidth();
                scroll.smoothScrollTo(((vLeft + vRight - sWidth) / 2), 0);
            }
        });
    }

    /**
     * 네이게이션 처리
     */
    private void setTabNav() {

        // The callback is set before the fragment is attached. Each menu action opens its target
        // and then closes the drawer at START, except onDismiss, which only closes it.
        try {
            fragmentNavigation = new FragmentNavigation();
            fragmentNavigation.setCallback(new FragmentNavigation.INavigationCallback() {
                @Override
                public void onClickLectureList() {
                    // Both bookmark entries call goActivityBookmarkList and differ only in the
                    // boolean, true here and false for the movie entry.
                    ActivityManagerKL.goActivityBookmarkList(getActivity(), true);
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onClickMovieList() {
                    ActivityManagerKL.goActivityBookmarkList(getActivity(), false);
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onClickSentenceList() {
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivitySentenceList");
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onClickPurchaseHistory() {
                    ActivityManagerKL.goActivityBuyList(getActivity());
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onClickLevelTest() {
                    // 테스트 정보 가져오기
                    startLoading();
                    // A loading indicator is started before the request and stopped in both
                    // outcomes. The drawer closes at once without waiting for the result. When
                    // isRetakeTest is true the result screen opens with the loaded list; otherwise
                    // the test screen opens with start index 0.
                    mViewModel.loadTest(getActivity(), new CommonCallback.DoubleObjectCallback<ArrayList<ContentsTestTotalDataModel>, Boolean>() {
                        @Override
                        public void onSuccess(ArrayList<ContentsTestTotalDataModel> testModelList, Boolean isRetakeTest) {
                            stopLoading();
                            if (isRetakeTest == true) {
                                // 다시 보기 처리
                                ActivityManagerKL.goActivityLanguageTestResult(getActivity(), true, false, testModelList);
                            }
                            else {
                                // 테스트 참여 처리
                                ActivityManagerKL.goActivityLanguageTest(getActivity(), true, true, testModelList, 0, false);
                            }
                        }

                        @Override
                        public void onFailed(String reason) {
                            stopLoading();
                            // The failure reason from the view model is shown to the user as is,
                            // in a simple alert.
                            showSimpleAlertDialog(reason);
                        }
                    });
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onClickEvent() {
                    // Both web entries build their address as RetrofitSender2.BASE_URL plus a
                    // fixed path, for example BASE_URL + "/m/faq_list" for the FAQ entry.
                    ActivityManagerCommon.goActivityCommonWebView(getActivity(), RetrofitSender2.BASE_URL + "/m/event_list", "Event", 0);
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onClickFaq() {
                    ActivityManagerCommon.goActivityCommonWebView(getActivity(), RetrofitSender2.BASE_URL + "/m/faq_list", "FAQ", 0);
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onClickRecommendToFriend() {
                    // The share dialog is shown through the support fragment manager under the tag
                    // "share".
                    DialogShare dialogShare = new DialogShare(getContext());
                    dialogShare.show(getSupportFragmentManager(), "share");
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onDismiss() {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onClickSetting() {
                    ActivityManagerKL.goActivitySetting(getActivity());
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onClickProfileSetting() {
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityMyProfile");
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onClickPointShop() {
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityPointShop");
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            // 네비게이션 잠금 해제
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            // 네비게이션 부착
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutNav, fragmentNavigation).commitAllowingStateLoss();

            // 네비게이션 좌우 설정
            DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
            // FlagManager decides which edge the navigation frame sits on. The new params are
            // MATCH_PARENT in both directions and replace the frame's existing layout params
            // completely.
            if (FlagManager.p13_navigation_Right_enabled == true) {
                params.gravity = GravityCompat.END;
            }
            else {
                params.gravity = GravityCompat.START;
            }
            frameLayoutNav.setLayoutParams(params);

            // 사이드 네비게이션 애니메이션 처리
            if (FlagManager.p13_navigation_push_enabled == true) {
                // Both branches call setDrawerListener, so only the listener chosen here stays
                // active on the drawer.
                setdrawerLayoutPushAni();
            }
            else {
                setdrawerLayoutOverlapAni();
            }
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    private void setdrawerLayoutPushAni() {

        try {
            // mContext is set to this in initView, so this cast holds only because initView ran
            // before setTabNav in onCreate.
            ActivityMain mainActivity = (ActivityMain) mContext;
            // Both the open and close descriptions passed to the toggle are R.string.app_name.
            // Opening or closing the drawer invalidates the options menu through the activity.
            ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(mainActivity, drawerLayout, R.string.app_name, R.string.app_name) {
                @Override
                public void onDrawerClosed(View view) {
                    ((ActivityMain) mContext).supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View view) {
                    ((ActivityMain) mContext).supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                    // The toggle's own slide handling runs first. Then, on every slide step, the
                    // drawer view is raised to the top of the child order and a new layout is
                    // requested so that it draws above the content.
                    super.onDrawerSlide(drawerView, slideOffset);
                    drawerView.getWidth();
                    boolean isRightEnabled = FlagManager.p13_navigation_Right_enabled;

                    // bring current layout front when [drawerLayout] moved
                    drawerLayout.bringChildToFront(drawerView);
                    drawerLayout.requestLayout();
                }
            };

            drawerLayout.setDrawerListener(actionBarDrawerToggle);

        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    private void setdrawerLayoutOverlapAni () {

        try {
            // Installing this no-op listener replaces any listener set earlier, leaving
            // DrawerLayout's default sliding with no extra behaviour.
            DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerStateChanged(int newState) {}

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {}

                @Override
                public void onDrawerOpened(View drawerView) {}

                @Override
                public void onDrawerClosed(View drawerView) {}
            };

            drawerLayout.setDrawerListener(drawerListener);
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    // 0. 푸시 설정
    private void pushPermissionSetting () {

        // The first time the login-id flag is false, the push preference stored on the device is
        // sent with setPushSet(boolean, callback). Later launches take the other branch and call
        // the callback-only overload. The flag is set right after the request is started, not on
        // success, so a failed first upload does not repeat this branch.
        try {
            // 첫 로그인 확인용
            if (NsPreference.isLoginIdSaved(getContext()) == false) {
                boolean isPush = NsPreference.isPushPermssion(getContext());
                mViewModel.setPushSet(isPush, new NSCallback.SingleObjectCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean obj) {}

                    @Override
                    public void onFailed(String reason) {
                        // Push sync failures in both branches are only logged; nothing is retried
                        // or shown to the user.
                        ErrorController.showMessage("[DEBUG] Push Error : " + reason);
                    }
                });
                NsPreference.setLoginIdSaved(getContext(), true);
            }
            else {
                mViewModel.setPushSet(new NSCallback.SingleObjectCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean obj) {}

                    @Override
                    public void onFailed(String reason) {
                        ErrorController.showMessage("[DEBUG] Push Error : " + reason);
                    }
                });
            }
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    /**
     * 각 화면이 보여지기 직전의 상태를 담당하는 메서드
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            // When either the cached user info or the "me" record is missing, the whole task is
            // finished, the loading screen is started, and none of the refresh steps below run.
            if (MyInfoDb.getInstance().getUserInfoData() == null || MyInfoDb.getInstance().getMe() == null) {
                finishAffinity();
                ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLoading");
                return;
            }

            // 세션 타이머 실행 (중복 로그인 체크)
            this.startSessionTimer();

            // 네비게이션 정보 업데이트
            if (fragmentNavigation != null) {
                // The navigation header and the pager's profile are both refreshed on every resume
                // that passes the user-data check.
                fragmentNavigation.loadProfile();
                mAdapterPager.updateProfile();
            }

            // isBackground starts true, so the first resume runs a subscription check;
            // onUserLeaveHint sets it true again. Both outcomes clear the flag, so ordinary
            // resumes after that skip the check. On success the pager contents are refreshed.
            if (isBackground == true) {
                if (inAppModel == null) {
                    inAppModel = new InAppModel2021();
                }
                inAppModel.checkSubscribe(new NSCallback.SingleObjectCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        mAdapterPager.update();
                        stopLoading();
                        isBackground = false;
                    }

                    @Override
                    public void onFailed(String reason) {
                        stopLoading();
                        isBackground = false;
                    }
                });
            }
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Marks the screen as backgrounded so the next onResume runs the subscription check again.
        super.onUserLeaveHint();

        // 백그라운드
        isBackground = true;
    }

    /**
     * 각 화면으로 startActivityForResult로 이동한 후 돌아오는 결과를 처리하는 메서드
     * @param requestCode : requestCode 값
     * @param resultCode : resultCode 값
     * @param data : data 값
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // onActivityResult runs before onResume, so this check can redirect to the loading screen
        // before onResume's identical check is reached.
        super.onActivityResult(requestCode, resultCode, data);
        
        // 사용자 정보가 없으면 로딩 화면으로 이동
        if (MyInfoDb.getInstance().getUserInfoData() == null || MyInfoDb.getInstance().getMe() == null) {
            finishAffinity();
            ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLoading");
            return;
        }

        // Subscribe, movie player and buy-list results with RESULT_OK refresh the pager contents.
        // A settings result with RESULT_OK rebuilds the whole pager and resets to tab 0. Any other
        // request code, or any result other than RESULT_OK, changes nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == ActivityManagerKL.REQUEST_CODE_SUBSCRIBE) {
            mAdapterPager.update();
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == ActivityManagerKL.REQUEST_CODE_MOVIE_PLAYER) {
            mAdapterPager.update();
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == ActivityManagerKL.REQUEST_CODE_BUY_LIST) {
            mAdapterPager.update();
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == ActivityManagerKL.REQUEST_CODE_SETTING){
            this.initViewPager();
        }
    }

    /**
     * 메모리 부족 알림을 처리하는 메서드
     * @param level : 전달받은 level 값
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        
        try {
            // Every trim level is logged. Only TRIM_MEMORY_UI_HIDDEN, sent when the app's UI is no
            // longer visible, also stops the timer, which stays off until onResume restarts it.
            ErrorController.showMessage("onTrimMemory - " + level);

            // 1. 세션 타이머 중지 (중복 로그인 체크)
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                this.stopSessionTimer();
            }
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    /**
     * 화면 종료 시 세션 타이머와 네트워크 리시버를 정리하는 메서드
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, for example when setNetworkReceiver failed; the catch here logs it.
        try {
            // 1. 세션 타이머 중지 (중복 로그인 체크)
            this.stopSessionTimer();

            // 2. 네트워크 리시버 해제
            unregisterReceiver(networkChangeReceiver);
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    /**
     * 뒤로가기 적용
     */
    @Override
    public void onBackPressed() {

        // Back first closes an open START drawer. Otherwise the screen exits only on a second
        // press within 1.5 s. For example, a press at 0 s sets the flag and shows a toast, and a
        // press at 1.0 s exits. A press at 2.0 s comes after the 1.5 s reset, so it counts as a
        // first press again.
        try {
            // 닫기 또는 두번 클릭
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            else {
                if (mCloseFlag == true) {
                    super.onBackPressed();
                }
                else {
                    // 1.5초 안에 다시 누르면 종료
                    // 1.5초 경과 후 mCloseFlag 가 false
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCloseFlag = false;
                        }
                    }, 1500);
                    mCloseFlag = true;
                    ErrorController.showToast(mContext, getContext().getResources().getString(R.string.common_back_button));
                }
            }
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    /* 내부 메서드 : 중복로그인 대응 */

    // 5초 후부터 10초마다 세션 확인
    private void startSessionTimer() {

        // Any running timer is stopped first, so repeated onResume calls never stack timers. Timer
        // runs its task on its own background thread: first after 5000 ms, then every 10000 ms
        // after each run.
        try {
            this.stopSessionTimer();
            this.mSessionTimer = new Timer();
            this.mSessionTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    try {
                        // 세션을 업데이트하고 있는지 체크
                        RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).checkSessionUpdate()
                                .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                            @Override
                            public void onSuccess(BaseResponseModel obj) {
                                // 성공
                            }

                            @Override
                            public void onFailed(final String reason) {

                                // 에러페이지 방어
                                try {

                                    ErrorController.showMessage("FAULT : " + reason);
                                    // A failure whose reason equals this exact text, ignoring
                                    // case, returns without stopping the timer, so the next tick
                                    // tries again. Any other failure stops the timer for good,
                                    // until the next onResume.
                                    if (reason.equalsIgnoreCase("Exception during processing network.") == true) {
                                        return;
                                    }

                                    stopSessionTimer();
                                    // 앱을 처음부터 다시 시작하게 함 (재 로그인)
                                    if (StringChecker.isStringNotNull(RetrofitSender2.TOKEN) == false) {
                                        ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLoading");
                                        finishAffinity();
                                    }
                                    else {
                                        // 다른 기기 로그인 안내는 UI 스레드에서 표시
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                try {
                                                    // The button handler dismisses the dialog and starts
                                                    // the loading screen. It does not finish this
                                                    // activity or clear the task.
                                                    showSimpleAlertDialog(getActivity().getResources().getString(R.string.login_another_device_session), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            try {
                                                                dialog.dismiss();
                                                                ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLoading");
                                                            }
                                                            catch (Exception e) {
                                                                ErrorController.showError(e);
                                                            }
                                                        }
                                                    });
                                                }
                                                catch (Exception e) {
                                                    ErrorController.showError(e);
                                                }
                                            }
                                        });
                                    }
                                }
                                catch (Exception e) {
                                    ErrorController.showError(e);
                                }
                            }
                        }));
                    }
                    catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            }, 5000, 10000);
        }
        catch (Exception e) {
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }

    // 세션 확인 타이머 중지
    private void stopSessionTimer() {

        try {
            // The null check makes repeated calls harmless. cancel stops future runs, and purge
            // drops the cancelled tasks from the queue. Setting the field to null lets
            // startSessionTimer make a new Timer, because a cancelled Timer throws
            // IllegalStateException on schedule.
            if (this.mSessionTimer != null) {
                this.mSessionTimer.cancel();
                this.mSessionTimer.purge();
                this.mSessionTimer = null;
            }
        }
        catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    // 로그아웃 기능
    private void logout () {
        // 로그아웃 처리
        try {
            // The loading indicator covers the server logout call. On success, the three Room
            // tables and both MyInfoDb entries are cleared before finishAffinity, so any later
            // onResume or onActivityResult check finds no user. On failure, the reason is shown in
            // an alert.
            startLoading();

            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).logout()
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {

                @Override
                public void onSuccess(BaseResponseModel obj) {
                    // ROOM의 데이터 FLUSH ★중요
                    LoginUserRepository.getInstance().deleteAllItems();
                    KLContentsRepository.getInstance().deleteAllItems();
                    UserInfoDataRepository.getInstance().deleteAllItems();
                    MyInfoDb.getInstance().updateUser(null);
                    MyInfoDb.getInstance().updateUserInfoData(null);
                    stopLoading();
                    finishAffinity();
                }

                @Override
                public void onFailed(String reason) {
                    stopLoading();
                    showSimpleAlertDialog(reason);
                }
            }));
        }
        catch (Exception e) {
            // The indicator is also stopped when building or enqueuing the request throws, because
            // neither callback will run in that case.
            stopLoading();
            // 예외 처리 (에러 업데이트)
            ErrorController.showError(e);
        }
    }
}
