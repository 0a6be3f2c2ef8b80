/*
 * tryLogin starts the SDK login but hands back no result directly; the result arrives when the
 * activity forwards onActivityResult, which passes it to mCallbackManager. On success,
 * requestProfile fetches the profile in the background, and only then is the caller's onSuccess
 * called.
 */
package mars.nomad.com.l9_sociallogin.FaceBook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l9_sociallogin.FaceBook.Callback.FaceBookSocialCallback;
import mars.nomad.com.l9_sociallogin.FaceBook.DataModel.FacebookSNSLoginDataModel;

/**
 * Facebook login through the Facebook SDK: logs in with the public_profile and email permissions, then asks the Graph API
 * for the user's name and e-mail. The activity's onActivityResult must be handed to {@link #onActivityResult}.
 */
public class FaceBookLoginHelper {

    /**
     * Null until tryLogin runs, so onActivityResult returns false before any login attempt.
     */
    private CallbackManager mCallbackManager;

    public void tryLogin(Activity activity, final FaceBookSocialCallback callback) {
        try {
            LoginManager loginManager = LoginManager.getInstance();
            // A new manager is created on every attempt, so onActivityResult reaches only the
            // latest attempt's callback.
            mCallbackManager = CallbackManager.Factory.create();
            loginManager.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The login result holds only the token; the name and e-mail need a second
                    // request.
                    requestProfile(loginResult.getAccessToken(), callback);
                }

                @Override
                public void onCancel() {
                    callback.onCancel("Facebook login was canceled.");
                }

                @Override
                public void onError(FacebookException error) {
                    callback.onError(error.getMessage());
                }
            });
            // The user may decline the email permission, so the e-mail can be missing later.
            loginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        } catch (Exception e) {
            // Failures while starting the login go to onException, not to onError.
            callback.onException(e);
        }
    }

    private void requestProfile(final AccessToken accessToken, final FaceBookSocialCallback callback) {
        try {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    try {
                        if (object == null) {
                            // A null object means the Graph request failed, and the response's
                            // error supplies the message.
                            callback.onError(response.getError().getErrorMessage());
                            return;
                        }
                        // optString gives an empty string for a missing field, for example no
                        // "email" when that permission was refused.
                        callback.onSuccess(new FacebookSNSLoginDataModel(accessToken.getUserId(), accessToken.getToken(), object.optString("email"), object.optString("name")));
                    } catch (Exception e) {
                        callback.onException(e);
                    }
                }
            });
            Bundle parameters = new Bundle();
            // Limits the response to the fields read above.
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            // Returns at once; onCompleted runs when the response arrives.
            request.executeAsync();
        } catch (Exception e) {
            callback.onException(e);
        }
    }

    /** @return true when the result was the Facebook login's */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            return mCallbackManager != null && mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            ErrorController.showError(e);
            return false;
        }
    }

    public void logout() {
        try {
            // Only ends the SDK session; mCallbackManager stays set.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
