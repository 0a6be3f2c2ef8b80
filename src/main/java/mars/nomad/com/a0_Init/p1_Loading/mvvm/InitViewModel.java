/*
 * Backs both the loading and the login screens. It fetches app data and merges the server's popup
 * list into the local popup table, logs a saved account in again, runs the login request and hands
 * out a push stored while the app was closed. Public methods return nothing; results go back
 * through callbacks. A successful login rewrites RetrofitSender2.TOKEN, MyInfoDb and the
 * single-row LoginUser and UserInfoData tables. A device-limit answer opens a DialogSession, and a
 * deletion there retries login with the same arguments.
 */
package mars.nomad.com.a0_Init.p1_Loading.mvvm;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.lifecycle.ViewModel;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mars.nomad.com.a0_Init.R;
import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUser;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUserRepository;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataRepository;
import mars.nomad.com.a0_common.DataBase.Room.Push.Push;
import mars.nomad.com.a0_common.DataBase.Room.Push.PushRepository;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoData;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoDataRepository;
import mars.nomad.com.a0_common.Http.Response.Init.AppDataResponse;
import mars.nomad.com.a0_common.Http.Response.Init.LoginResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.a0_common.View.Dialog.DialogSession;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l11_hardwareutil.DeviceInfo.DeviceInfo;
import mars.nomad.com.l12_applicationutil.Hash.NsHash;
import mars.nomad.com.l8_room.RDBCallback;
import mars.nomad.com.l9_sociallogin.FaceBook.Callback.FaceBookSocialCallback;
import mars.nomad.com.l9_sociallogin.FaceBook.FaceBookLoginHelper;
import mars.nomad.com.l9_sociallogin.Google.Callback.GoogleSocialCallback;
import mars.nomad.com.l9_sociallogin.Google.GoogleLoginHelper;
import mars.nomad.com.l9_sociallogin.KaKaoTalk.Callback.KaKaoSocialCallback;
import mars.nomad.com.l9_sociallogin.KaKaoTalk.KaKaoTalkLoginHelper;
import mars.nomad.com.l9_sociallogin.Naver.Callback.NaverSocialCallback;
import mars.nomad.com.l9_sociallogin.Naver.NaverLoginHelper;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 앱 시작(로딩)과 로그인 공용 뷰모델 : 앱 정보/팝업, 저장된 계정, 로그인(기기 수 초과 처리), SNS 로그인, 보관된 푸시.
 */
public class InitViewModel extends ViewModel {

    /**
     * Each try* call replaces its helper with a new one, and these fields keep the most recent
     * helpers so that onActivityResult can pass results to them. Only mFaceBookHelper and
     * mGoogleHelper are read there.
     */
    private FaceBookLoginHelper mFaceBookHelper;
    private GoogleLoginHelper mGoogleHelper;
    private NaverLoginHelper mNaverHelper;
    private KaKaoTalkLoginHelper mKakaoHelper;

    /**
     * Holds the latest device dialog. The dialog callback reads this field, so dismiss acts on the
     * dialog opened by the most recent device-limit answer.
     */
    private DialogSession mDialogSession;

    //  ----------------------------------------------------------------------------------------- //
    //  ---------------------------------------  App data  -------------------------------------- //
    //  ----------------------------------------------------------------------------------------- //

    /**
     * 앱 정보(버전, 팝업)를 받아 팝업을 저장한 뒤 callback (실패해도 이어서 진행).
     */
    public void loadAppData(final CommonCallback.SingleActionCallback callback) {
        try {
            // No token is attached to this request. Only the popup list from the response is kept,
            // and the version data is just passed to showMessage.
            RetrofitSender2.initAndGetBaseEndPointNoToken(TApiModel.class).getVersionInfo().enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<AppDataResponse>() {
                @Override
                public void onSuccess(AppDataResponse response) {
                    ErrorController.showMessage("[InitViewModel] version : " + response.getVersionData());
                    savePopupList(response.getPopupList(), callback);
                }

                @Override
                public void onFailed(String message) {
                    ErrorController.showMessage("[InitViewModel] app data : " + message);
                    callback.onAction();
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * 서버의 팝업 목록으로 바꿔 저장한다. 이미 저장된 팝업의 "오늘 하루 보지 않기" 선택(today, isNeverShowAgain)은 유지한다.
     */
    private void savePopupList(final List<PopupData> popupList, final CommonCallback.SingleActionCallback callback) {
        try {
            PopupDataRepository.getInstance().findAll(new RDBCallback.QueryCallback<List<PopupData>>() {
                @Override
                public void onSuccess(List<PopupData> storedList) {
                    try {
                        // Indexes the stored rows by popup_seq so each incoming popup can find its
                        // earlier copy; if two stored rows share a seq, the later one wins.
                        Map<Integer, PopupData> stored = new HashMap<>();
                        if (storedList != null) {
                            for (PopupData item : storedList) {
                                stored.put(item.getPopup_seq(), item);
                            }
                        }

                        // All rows are deleted before the server list is saved, so a popup missing
                        // from the server list disappears locally. Example: stored seq 5 (never
                        // show again) and seq 6, and the server sends 5 and 7; the table ends with
                        // 5 still hidden, 7 with default flags, and 6 gone.
                        PopupDataRepository.getInstance().deleteAllItems();
                        if (popupList != null) {
                            for (PopupData item : popupList) {
                                PopupData before = stored.get(item.getPopup_seq());
                                // Only the user's viewing choices are carried over; every other
                                // field comes from the server copy.
                                if (before != null) {
                                    item.setToday(before.getToday());
                                    item.setNeverShowAgain(before.isNeverShowAgain());
                                }
                                PopupDataRepository.getInstance().save(item);
                            }
                        }
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                    // This sits outside the inner try, so the loading flow continues even if
                    // merging or saving threw.
                    callback.onAction();
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    //  ----------------------------------------------------------------------------------------- //
    //  ----------------------------------------  Login  ---------------------------------------- //
    //  ----------------------------------------------------------------------------------------- //

    /**
     * 저장된 계정으로 다시 로그인한다. 계정이 없으면 onSuccess(false).
     */
    public void loginStoredUser(final Activity activity, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            LoginUserRepository.getInstance().findAll(new RDBCallback.QueryCallback<List<LoginUser>>() {
                @Override
                public void onSuccess(List<LoginUser> result) {
                    // With no saved account no request is sent; the caller gets onSuccess(false)
                    // and ActivityLoading goes to the intro.
                    if (result == null || result.size() == 0) {
                        callback.onSuccess(false);
                        return;
                    }
                    // saveLogin keeps a single row, so the first row is the last account that
                    // logged in.
                    LoginUser user = result.get(0);
                    // The saved password is the raw input, because saveLogin stores
                    // passwordOrToken. login therefore hashes it again for NORMAL exactly as on a
                    // fresh login. recEmail goes back in as nameOrEmail, and isLoginId is kept.
                    login(activity, user.getJoinType(), user.getLoginId(), user.getRecEmail(), user.getPassword(), user.getIsLoginId(), callback);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * 로그인 : NORMAL 은 비밀번호의 해시, SNS 는 SNS 토큰을 보낸다.
     * 성공하면 토큰, MyInfoDb, 저장 계정(LoginUser)과 사용자 정보(UserInfoData)를 갱신한다.
     * 기기 수 초과면 기기 삭제 다이얼로그를 띄우고, 하나를 지우면 다시 로그인한다.
     *
     * @param loginId         NORMAL : 이메일, SNS : SNS 아이디
     * @param nameOrEmail     이메일 또는 SNS 이름 (저장 계정에 남긴다)
     * @param passwordOrToken NORMAL : 입력한 비밀번호, SNS : SNS 토큰
     * @param isLoginId       아이디로 로그인했는지 (1 : 아이디/비밀번호, 0 : SNS/가입 직후)
     */
    public void login(final Activity activity, final String joinType, final String loginId, final String nameOrEmail, final String passwordOrToken, final int isLoginId, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            // joinType is matched case-insensitively, so any casing of the normal type takes the
            // NsHash path.
            final boolean isNormal = CommonConstants.NORMAL_LOGIN.equalsIgnoreCase(joinType);
            String password = isNormal ? NsHash.getHashKey(passwordOrToken) : passwordOrToken;
            String deviceId = DeviceInfo.getUDID(activity);

            // Sends the current RetrofitSender2.TOKEN, the OS release, the app version, the
            // Firebase instance token, the device id and the device name along with the
            // credentials.
            Call<LoginResponse> call = RetrofitSender2.initAndGetBaseEndPointNoToken(TApiModel.class).login(joinType, loginId, password,
                    RetrofitSender2.TOKEN, 0, "ANDROID", Build.VERSION.RELEASE, DeviceInfo.getAppVersion(activity),
                    FirebaseInstanceId.getInstance().getToken(), deviceId, DeviceInfo.getDeviceName());

            // 거절(403)일 때도 응답 본문(userDeviceList)이 필요해서 NSCallback 대신 직접 처리
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    try {
                        LoginResponse body = response.body();
                        // Only an HTTP success with a parsed body reaches the code checks, and
                        // anything else reports NETWORK_ERROR. The login outcome itself is read
                        // from the code in the body.
                        if (!response.isSuccessful() || body == null) {
                            callback.onFailed(NSCallback.NETWORK_ERROR);
                            return;
                        }

                        // Success is tested first on the number. The other outcomes match only the
                        // last two digits of its decimal string. Example: a body code of 403 gives
                        // "403", which ends with 03 and opens the device dialog. 402 gives the
                        // wrong-password text for NORMAL and the token-failure text for SNS. A
                        // code matching nothing is passed on as the message itself.
                        String code = String.valueOf(body.getCode());
                        if (body.getCode() == BaseResponseModel.CODE_SUCCESS) {
                            saveLogin(body, joinType, loginId, nameOrEmail, passwordOrToken, isLoginId);
                            callback.onSuccess(true);
                        } else if (code.endsWith("03")) {
                            showDialogSession(activity, body, joinType, loginId, nameOrEmail, passwordOrToken, isLoginId, callback);
                        } else if (code.endsWith("01")) {
                            callback.onFailed(activity.getResources().getString(R.string.login_no_user));
                        } else if (code.endsWith("02")) {
                            callback.onFailed(activity.getResources().getString(isNormal ? R.string.login_not_same_pwd : R.string.login_fail_sns_token));
                        } else if (code.endsWith("04")) {
                            callback.onFailed(activity.getResources().getString(R.string.login_withdraw_user));
                        } else if (code.endsWith("91")) {
                            callback.onFailed(activity.getResources().getString(R.string.login_db_error));
                        } else {
                            callback.onFailed(code);
                        }
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // Transport failures such as no connection or a timeout also end as
                    // NETWORK_ERROR.
                    ErrorController.showMessage("[InitViewModel] login failed : " + t);
                    callback.onFailed(NSCallback.NETWORK_ERROR);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void saveLogin(LoginResponse body, String joinType, String loginId, String nameOrEmail, String passwordOrToken, int isLoginId) {
        try {
            // The value is static and shared, so later code reading RetrofitSender2.TOKEN,
            // including the next login call, gets the new value.
            RetrofitSender2.TOKEN = body.getToken();

            UserInfoData userInfoData = body.getUserInfoData();

            // 저장 계정은 한 행 (userSeq 1) : 이후 save(me) 도 같은 행을 바꾼다.
            LoginUser user = new LoginUser();
            user.setUserSeq(1);
            user.setUserId(userInfoData.getUser_id());
            user.setLoginId(loginId);
            user.setUserName(userInfoData.getUser_name());
            // Stores the raw password or SNS token, not the hash. loginStoredUser relies on this,
            // because login hashes NORMAL passwords itself.
            user.setPassword(passwordOrToken);
            user.setRecEmail(nameOrEmail);
            user.setThumbnail(userInfoData.getProfile_path());
            user.setJoinType(joinType);
            user.setIsLoginId(isLoginId);

            MyInfoDb.getInstance().updateUser(user);
            MyInfoDb.getInstance().updateUserInfoData(userInfoData);
            MyInfoDb.getInstance().updatePushset(body.getPushSet());
            MyInfoDb.getInstance().updateIsSubscribe(body.getIsSubscribe());

            // Each table is cleared before saving, so it holds only the account that logged in
            // last.
            LoginUserRepository.getInstance().deleteAllItems();
            LoginUserRepository.getInstance().save(user);
            UserInfoDataRepository.getInstance().deleteAllItems();
            UserInfoDataRepository.getInstance().save(userInfoData);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /** 기기 수 초과 : 기기를 하나 지우면 다시 로그인, 취소하면 실패로 알린다. */
    private void showDialogSession(final Activity activity, LoginResponse body, final String joinType, final String loginId, final String nameOrEmail, final String passwordOrToken, final int isLoginId, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            // The dialog lists the devices from the rejected response, and its callback decides
            // between retrying and failing.
            mDialogSession = new DialogSession(activity, body.getUserDeviceList(), new CommonCallback.SingleObjectCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isDeleted) {
                    if (isDeleted) {
                        // Retries with the original arguments and callback. If the server still
                        // reports too many devices, a new dialog is created and replaces
                        // mDialogSession.
                        login(activity, joinType, loginId, nameOrEmail, passwordOrToken, isLoginId, callback);
                    } else {
                        // Not deleting closes the dialog and reports the device-limit message, the
                        // same message as cancelling.
                        mDialogSession.dismiss();
                        callback.onFailed(activity.getResources().getString(R.string.login_device_exceeded));
                    }
                }

                @Override
                public void onFailed(String message) {
                    // Errors from the dialog itself go to the caller unchanged.
                    callback.onFailed(message);
                }
            });
            // 바깥을 눌러 닫으면 취소와 같다.
            mDialogSession.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onFailed(activity.getResources().getString(R.string.login_device_exceeded));
                }
            });
            mDialogSession.show();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    //  ----------------------------------------------------------------------------------------- //
    //  --------------------------------------  SNS Login  -------------------------------------- //
    //  ----------------------------------------------------------------------------------------- //

    public void tryFaceBookLogin(Activity activity, FaceBookSocialCallback callback) {
        try {
            // A new helper is made for each attempt and stored so its activity result can be
            // delivered later.
            mFaceBookHelper = new FaceBookLoginHelper();
            mFaceBookHelper.tryLogin(activity, callback);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void tryKakaoLogin(Application application, Activity activity, KaKaoSocialCallback callback) {
        try {
            // mKakaoHelper is kept like the others, but onActivityResult never calls it.
            mKakaoHelper = new KaKaoTalkLoginHelper();
            mKakaoHelper.tryLogin(activity, callback);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void tryGoogleLogin(Activity activity, GoogleSocialCallback callback) {
        try {
            mGoogleHelper = new GoogleLoginHelper();
            mGoogleHelper.tryLogin(activity, callback);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void tryNaverLogin(Activity activity, NaverSocialCallback callback) {
        try {
            mNaverHelper = new NaverLoginHelper();
            mNaverHelper.tryLogin(activity, callback);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /** 화면의 onActivityResult 를 SNS 로그인(페이스북, 구글)에 넘긴다. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            // mFaceBookHelper gets the result first and returns true when it used it; only
            // otherwise does mGoogleHelper see it. mNaverHelper and mKakaoHelper are not called
            // here.
            if (mFaceBookHelper != null && mFaceBookHelper.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
            if (mGoogleHelper != null) {
                mGoogleHelper.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    //  ----------------------------------------------------------------------------------------- //
    //  ------------------------------------  Stored push  -------------------------------------- //
    //  ----------------------------------------------------------------------------------------- //

    /** 앱이 실행 중이 아닐 때 ActivityPush 가 보관한 푸시를 꺼낸다 (꺼내면 지운다, 없으면 null). */
    public void takeStoredPush(final RDBCallback.QueryCallback<Push> callback) {
        try {
            PushRepository.getInstance().findAll(new RDBCallback.QueryCallback<List<Push>>() {
                @Override
                public void onSuccess(List<Push> result) {
                    // An empty or null list ends here without touching the table.
                    if (result == null || result.size() == 0) {
                        callback.onSuccess(null);
                        return;
                    }
                    // Every stored push is deleted, and only the last row of the list is returned.
                    // Example: three rows come back, all three are removed and the third is passed
                    // on.
                    PushRepository.getInstance().deleteAllItems();
                    callback.onSuccess(result.get(result.size() - 1));
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
