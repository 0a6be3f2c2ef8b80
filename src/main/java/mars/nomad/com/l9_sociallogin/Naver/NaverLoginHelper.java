/*
 * Runs a Naver login. The SDK's login activity yields an access token, then a worker thread calls
 * the profile endpoint with it, parses the JSON reply and hands a NaverSnsLoginDataModel to the
 * caller. Each outcome of the profile step is posted to the main looper. A failed SDK login
 * reports the SDK's last error text. logout asks the SDK to log out.
 */
package mars.nomad.com.l9_sociallogin.Naver;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import org.json.JSONObject;

import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l9_sociallogin.Naver.Callback.NaverSocialCallback;
import mars.nomad.com.l9_sociallogin.Naver.DataModel.NaverSnsLoginDataModel;

/** Naver login: logs in through the Naver SDK, then reads the user's profile from Naver's profile API (off the main thread). */
public class NaverLoginHelper {

    private static final String PROFILE_URL = "https://openapi.naver.com/v1/nid/me";

    public void tryLogin(final Activity activity, final NaverSocialCallback callback) {
        try {
            final OAuthLogin oAuthLogin = OAuthLogin.getInstance();
            oAuthLogin.startOauthLoginActivity(activity, new OAuthLoginHandler() {
                @Override
                public void run(boolean success) {
                    if (success) {
                        // Only the application context goes to the worker thread, so the request
                        // does not keep a reference to the activity.
                        requestProfile(activity.getApplicationContext(), oAuthLogin.getAccessToken(activity), callback);
                    } else {
                        callback.onError(oAuthLogin.getLastErrorDesc(activity));
                    }
                }
            });
        } catch (Exception e) {
            callback.onException(e);
        }
    }

    private void requestProfile(final Context context, final String accessToken, final NaverSocialCallback callback) {
        // Created on the calling thread but bound to the main looper, so posts from the worker run
        // on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject answer = new JSONObject(OAuthLogin.getInstance().requestApi(context, accessToken, PROFILE_URL));
                    // Success is marked by resultcode "00"; any other code, or a missing one
                    // (optString gives ""), reports the reply's message.
                    if (!"00".equals(answer.optString("resultcode"))) {
                        mainHandler.post(() -> callback.onError(answer.optString("message")));
                        return;
                    }
                    JSONObject profile = answer.getJSONObject("response");
                    // optString yields an empty string for an absent field, so a missing e-mail or
                    // name becomes "" rather than null.
                    final NaverSnsLoginDataModel item = new NaverSnsLoginDataModel(profile.optString("id"), accessToken, profile.optString("email"), profile.optString("name"));
                    mainHandler.post(() -> callback.onSuccess(item));
                } catch (final Exception e) {
                    mainHandler.post(() -> callback.onException(e));
                }
            }
        }).start();
    }

    public void logout(Context context) {
        try {
            OAuthLogin.getInstance().logout(context);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
