/*
 * Runs a Kakao login in two asynchronous steps and reports to one KaKaoSocialCallback. tryLogin
 * attaches a session callback to the current session and opens it. Once the session opens,
 * requestMe fetches the user's profile and builds a KakaoSnsLoginDataModel from the profile id,
 * the session's access token, the account e-mail and the nickname. The latest session callback is
 * kept in a field, so a repeated tryLogin detaches the earlier one first. logout asks Kakao to end
 * the login and only logs the outcome.
 */
package mars.nomad.com.l9_sociallogin.KaKaoTalk;

import android.app.Activity;

import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;

import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l9_sociallogin.KaKaoTalk.Callback.KaKaoSocialCallback;
import mars.nomad.com.l9_sociallogin.KaKaoTalk.DataModel.KakaoSnsLoginDataModel;

/** Kakao login: opens the Kakao session (KakaoTalk, else a Kakao account), then asks Kakao who the user is. */
public class KaKaoTalkLoginHelper {

    /**
     * The session callback added by the latest tryLogin; kept so the next call can remove it and
     * the session never holds two that would both answer one open.
     */
    private ISessionCallback mSessionCallback;

    public void tryLogin(Activity activity, final KaKaoSocialCallback callback) {
        try {
            final Session session = Session.getCurrentSession();
            if (mSessionCallback != null) {
                session.removeCallback(mSessionCallback);
            }
            mSessionCallback = new ISessionCallback() {
                @Override
                public void onSessionOpened() {
                    // Detaching itself before going on means a later session change will not
                    // repeat the profile request for this login.
                    session.removeCallback(this);
                    requestMe(callback);
                }

                @Override
                public void onSessionOpenFailed(KakaoException exception) {
                    session.removeCallback(this);
                    callback.onError(exception.getMessage());
                }
            };
            session.addCallback(mSessionCallback);
            // This call only starts the login; the result arrives later through the callback
            // registered above.
            session.open(AuthType.KAKAO_LOGIN_ALL, activity);
        } catch (Exception e) {
            callback.onException(e);
        }
    }

    private void requestMe(final KaKaoSocialCallback callback) {
        try {
            UserManagement.getInstance().me(new MeV2ResponseCallback() {
                @Override
                public void onSessionClosed(ErrorResult errorResult) {
                    callback.onError(errorResult.getErrorMessage());
                }

                @Override
                public void onFailure(ErrorResult errorResult) {
                    callback.onError(errorResult.getErrorMessage());
                }

                @Override
                public void onSuccess(MeV2Response result) {
                    try {
                        // The access token comes from the session, not from the profile reply, and
                        // the numeric Kakao id is turned into a string for the model.
                        String token = Session.getCurrentSession().getTokenInfo().getAccessToken();
                        // If the account part of the reply is missing, the resulting exception
                        // goes to onException instead of onSuccess.
                        callback.onSuccess(new KakaoSnsLoginDataModel(String.valueOf(result.getId()), token, result.getKakaoAccount().getEmail(), result.getNickname()));
                    } catch (Exception e) {
                        callback.onException(e);
                    }
                }
            });
        } catch (Exception e) {
            callback.onException(e);
        }
    }

    public void logout() {
        try {
            UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
                @Override
                public void onCompleteLogout() {
                    ErrorController.showMessage("[KaKaoTalkLoginHelper] logout complete");
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
