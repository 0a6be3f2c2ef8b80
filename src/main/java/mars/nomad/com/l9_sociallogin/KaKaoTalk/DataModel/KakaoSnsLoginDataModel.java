package mars.nomad.com.l9_sociallogin.KaKaoTalk.DataModel;

/** A Kakao login: the user's Kakao id, the session's access token, and the account's e-mail and nickname. */
public class KakaoSnsLoginDataModel {
    private String userId;
    /**
     * Despite its name, this holds the session's access token, which is what KaKaoTalkLoginHelper
     * passes in. userId is Kakao's numeric id written as text.
     */
    private String idToken;
    private String email;
    private String nickName;

    public KakaoSnsLoginDataModel(String userId, String idToken, String email, String nickName) {
        this.userId = userId;
        this.idToken = idToken;
        this.email = email;
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }
}
