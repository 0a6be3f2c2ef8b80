/*
 * tryLogin saves the callback and launches the sign-in screen; the account is read later in
 * onActivityResult and reported through that saved callback. getClient builds fresh options on
 * each call, so tryLogin and logout use the same settings.
 */
package mars.nomad.com.l9_sociallogin.Google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l9_sociallogin.Google.Callback.GoogleSocialCallback;
import mars.nomad.com.l9_sociallogin.Google.DataModel.GoogleSnsLoginDataModel;

/**
 * Google sign-in: opens Google's sign-in screen for result ({@link #RC_SIGN_IN}); the activity's onActivityResult must be handed
 * to {@link #onActivityResult}. An id token is asked for when the app has the string resource default_web_client_id.
 */
public class GoogleLoginHelper {

    public static final int RC_SIGN_IN = 9001;

    /**
     * Kept after a result is reported; each new tryLogin call replaces it.
     */
    private GoogleSocialCallback mCallback;

    public void tryLogin(Activity activity, GoogleSocialCallback callback) {
        try {
            mCallback = callback;
            // The result returns to the activity's onActivityResult, not to this method.
            activity.startActivityForResult(getClient(activity).getSignInIntent(), RC_SIGN_IN);
        } catch (Exception e) {
            callback.onException(e);
        }
    }

    /** @return true when the result was the Google sign-in's */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the activity handle other request codes, as well as results that
        // arrive before any tryLogin call.
        if (requestCode != RC_SIGN_IN || mCallback == null) {
            return false;
        }
        try {
            // getSignedInAccountFromIntent returns an already completed task, so it can be checked
            // without waiting.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                // The e-mail fills the user name, and the id token is null when no client id was
                // requested.
                mCallback.onSuccess(new GoogleSnsLoginDataModel(account.getId(), account.getIdToken(), account.getEmail()));
            } else {
                mCallback.onError(task.getException().getMessage());
            }
        } catch (Exception e) {
            mCallback.onException(e);
        }
        // Returns true even after an error, since the result belonged to this sign-in.
        return true;
    }

    public void logout(Activity activity) {
        try {
            getClient(activity).signOut();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private GoogleSignInClient getClient(Activity activity) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
        // getIdentifier returns 0 when the resource is absent, and in that case the id token is
        // not requested.
        int clientId = activity.getResources().getIdentifier("default_web_client_id", "string", activity.getPackageName());
        if (clientId != 0) {
            builder.requestIdToken(activity.getString(clientId));
        }
        return GoogleSignIn.getClient(activity, builder.build());
    }
}
