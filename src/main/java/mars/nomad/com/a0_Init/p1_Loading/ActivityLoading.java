/*
 * Shows the loading screen and decides where the app goes next through a chain of asynchronous
 * callbacks. onCreate builds the view and the activity-scoped InitViewModel, then loadData asks
 * the view model for app data. Only when that callback fires does goNextActivity check the
 * phone-state permission, try the stored login and branch to goMain or goIntro. Each branch opens
 * the next screen and then calls finishAffinity.
 */
package mars.nomad.com.a0_Init.p1_Loading;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_Init.R;
import mars.nomad.com.a0_Init.p1_Loading.mvvm.InitViewModel;
import mars.nomad.com.a0_common.DataBase.Room.Push.Push;
import mars.nomad.com.a0_common.DataModel.PushSetDataModel;
import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c1_activitymanager.ActivityManagerCommon;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.RDBCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

/**
 * 앱으로 들어오는 유일한 입구 (시작, 로그아웃, 탈퇴, 세션 끊김, 푸시) : 엑스트라 없이 열리고 다음 화면을 스스로 정한다.
 * 앱 정보/팝업 저장 -> 첫 실행(전화 권한 없음)이면 권한 화면 -> 저장된 계정이 있으면 다시 로그인 후 메인 -> 아니면 인트로.
 */
public class ActivityLoading extends BaseActivity {

    private InitViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before loadData, because it creates mViewModel and loadData calls into
        // it.
        initView();
        setEvent();
        setLightStatusBar(getWindow().getDecorView(), this);

        loadData();
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_loading);
            mContext = this;
            // ViewModelProviders scopes the view model to this activity, so a configuration change
            // hands back the same instance.
            mViewModel = ViewModelProviders.of(this).get(InitViewModel.class);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        // 로딩 화면에는 누를 곳이 없다.
    }

    private void loadData() {
        try {
            // goNextActivity runs only from this callback, after the app data has been handled or
            // the request has failed.
            mViewModel.loadAppData(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    goNextActivity();
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void goNextActivity() {
        try {
            // A missing READ_PHONE_STATE grant is taken as a first launch, and the return below
            // skips the stored login entirely.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // 첫 실행 : 권한 안내
                ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityPermission");
                // Finishes this activity and those below it in the task, while the permission
                // screen just started sits above it and stays.
                finishAffinity();
                return;
            }

            // onSuccess(false) means no saved account exists, and onSuccess(true) means the saved
            // account logged in again.
            mViewModel.loginStoredUser(getActivity(), new CommonCallback.SingleObjectCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isLoggedIn) {
                    if (isLoggedIn) {
                        goMain();
                    } else {
                        goIntro();
                    }
                }

                @Override
                public void onFailed(String message) {
                    // A failed re-login shows the server message and falls back to the intro, and
                    // the saved account rows are left as they are here.
                    ErrorController.showToast(getContext(), message);
                    goIntro();
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /** 메인을 열고, 앱이 꺼져 있을 때 받은 푸시가 있으면 실행 중일 때처럼 처리한다. 아래 화면들은 닫는다. */
    private void goMain() {
        try {
            // takeStoredPush deletes the stored pushes before this callback runs, so a push is
            // handled on one launch only; push is null when none was stored.
            mViewModel.takeStoredPush(new RDBCallback.QueryCallback<Push>() {
                @Override
                public void onSuccess(Push push) {
                    try {
                        // The flag is set before ActivityMain starts, so anything that reads it
                        // from then on sees the app as running.
                        CommonConstants.isApplicationRunning = true;
                        ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityMain");

                        // 이벤트 푸시 : 이벤트 화면 (기기 삭제 푸시는 여기서 다시 로그인한 것으로 처리됨)
                        if (push != null && PushSetDataModel.TARGET_EVENT.equalsIgnoreCase(push.getType())) {
                            // This is started after ActivityMain, so the event page opens above
                            // the main screen.
                            ActivityManagerCommon.goActivityCommonWebView(getActivity(), RetrofitSender2.BASE_URL + "/m/event_list", "Event", 0);
                        }
                        // Runs after both starts, so the loading screen and anything under it
                        // leave the task while the screens just opened remain.
                        finishAffinity();
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void goIntro() {
        try {
            ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityIntro");
            // The loading screen is finished so that back from the intro never returns to it.
            finishAffinity();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
