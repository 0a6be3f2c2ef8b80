/*
 * Outcomes of a Facebook login: the profile data, an error or cancel message, or an exception
 * raised along the way.
 */
package mars.nomad.com.l9_sociallogin.FaceBook.Callback;

import mars.nomad.com.l9_sociallogin.FaceBook.DataModel.FacebookSNSLoginDataModel;

public interface FaceBookSocialCallback {
    void onSuccess(FacebookSNSLoginDataModel item);

    void onError(String message);

    void onCancel(String message);

    void onException(Exception e);
}
