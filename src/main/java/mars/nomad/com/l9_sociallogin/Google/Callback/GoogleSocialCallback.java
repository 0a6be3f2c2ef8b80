/*
 * Outcomes of a Google sign-in: the account data, an error message, or a thrown exception.
 */
package mars.nomad.com.l9_sociallogin.Google.Callback;

import mars.nomad.com.l9_sociallogin.Google.DataModel.GoogleSnsLoginDataModel;

public interface GoogleSocialCallback {
    void onSuccess(GoogleSnsLoginDataModel item);

    void onError(String message);

    void onException(Exception e);
}
