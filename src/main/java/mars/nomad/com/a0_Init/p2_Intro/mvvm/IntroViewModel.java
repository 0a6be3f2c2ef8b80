/*
 * View model for the intro screen. It stores the login id, password and join type handed to it by
 * the screen. It checks a social-network id with the server and, when the server accepts it, opens
 * the join screen with that identity. It can also log the user out of Facebook. Any exception in
 * these methods goes to ErrorController instead of being rethrown.
 */
package mars.nomad.com.a0_Init.p2_Intro.mvvm;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

import mars.nomad.com.a0_Init.p1_Loading.mvvm.InitViewModel;
import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l9_sociallogin.FaceBook.FaceBookLoginHelper;
import mars.nomad.com.l9_sociallogin.Google.GoogleLoginHelper;
import mars.nomad.com.l9_sociallogin.KaKaoTalk.KaKaoTalkLoginHelper;
import mars.nomad.com.l9_sociallogin.Naver.NaverLoginHelper;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class IntroViewModel extends InitViewModel {

    /** 유저 입력 정보 */
    private String loginId;
    private String password;
    private String joinType;

    //  ----------------------------------------------------------------------------------------- //
    //  -------------------------------------  Create View  --------------------------------------//
    //  ----------------------------------------------------------------------------------------- //
    public boolean getData(Intent intent) {
        // The intent is not read, so this method returns true for any input, including null.
        return true;
    }

    /**
     * Each call overwrites all three stored values at once, so a later call replaces an earlier
     * join type even if only the id changed.
     */
    public void setIdPassword(String loginId, String password, String joinType) {
        try {
            this.loginId = loginId;
            this.password = password;
            this.joinType = joinType;

        } catch(Exception e) {
            ErrorController.showError(e);
        }
    }

    //  ----------------------------------------------------------------------------------------- //
    //  ------------------------------------  SNS Login  -----------------------------------------//
    //  ----------------------------------------------------------------------------------------- //
    private FaceBookLoginHelper mFaceBookHelper;
    private GoogleLoginHelper mGoogleHelper;
    private NaverLoginHelper mNaverHelper;
    private KaKaoTalkLoginHelper mKakaoHelper;
    public void checkSnsId(final Activity activity, final String id, final String token, final String email, final String joinType, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            // The request goes through the no-token base endpoint, and the id and join type are
            // sent as its only arguments.
            TApiModel tApiModel = RetrofitSender2.initAndGetBaseEndPointNoToken(TApiModel.class);
            tApiModel.checkSnsId(id, joinType).enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>(){
                @Override
                public void onSuccess(BaseResponseModel baseResponseModel) {
                    // On success the join screen opens with the join type, id, email and token,
                    // and the caller's callback is not invoked, so the caller only hears back on
                    // failure.
                    ActivityManagerKL.goActivityJoin(activity, joinType, id, email, token);
                }

                @Override
                public void onFailed(String message) {
                    // The server's failure message is passed unchanged to the caller.
                    callback.onFailed(message);
                }
            }));

        } catch(Exception e) {
            ErrorController.showError(e);
        }
    }
    private void trySocialLogin(Activity activity, String snsType) {
    }

    /** 페이스북 로그아웃 */
    public void logoutFacebook() {
        try {
            // Uses the Facebook SDK's shared LoginManager to clear the current Facebook login for
            // this app.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

}
