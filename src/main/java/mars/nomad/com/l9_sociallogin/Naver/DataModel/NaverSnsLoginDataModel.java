package mars.nomad.com.l9_sociallogin.Naver.DataModel;

/** A Naver login: the user's Naver id, the access token, and the e-mail and name of the Naver profile. */
public class NaverSnsLoginDataModel {
    private String userId;
    /**
     * Holds the OAuth access token that was used for the profile request.
     */
    private String idToken;
    private String email;
    private String userName;

    public NaverSnsLoginDataModel(String userId, String idToken, String email, String userName) {
        this.userId = userId;
        this.idToken = idToken;
        this.email = email;
        this.userName = userName;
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

    public String getUserName() {
        return userName;
    }
}
