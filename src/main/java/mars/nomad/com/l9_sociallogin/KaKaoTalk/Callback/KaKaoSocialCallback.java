/*
 * Receives the outcome of a Kakao login: a filled login model, an error message, or a thrown
 * exception.
 */
package mars.nomad.com.l9_sociallogin.KaKaoTalk.Callback;

import mars.nomad.com.l9_sociallogin.KaKaoTalk.DataModel.KakaoSnsLoginDataModel;

public interface KaKaoSocialCallback {
    void onSuccess(KakaoSnsLoginDataModel item);

    void onError(String message);

    void onException(Exception e);
}
