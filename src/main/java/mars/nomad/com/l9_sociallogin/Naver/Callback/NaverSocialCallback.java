/*
 * Receives the outcome of a Naver login: the profile model, an error message, or an exception.
 */
package mars.nomad.com.l9_sociallogin.Naver.Callback;

import mars.nomad.com.l9_sociallogin.Naver.DataModel.NaverSnsLoginDataModel;

public interface NaverSocialCallback {
    void onSuccess(NaverSnsLoginDataModel item);

    void onError(String message);

    void onException(Exception e);
}
