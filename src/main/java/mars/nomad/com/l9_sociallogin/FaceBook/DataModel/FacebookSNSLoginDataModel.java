package mars.nomad.com.l9_sociallogin.FaceBook.DataModel;

/** A Facebook login: the user's Facebook id, the access token, and the e-mail and name Facebook gave. */
public class FacebookSNSLoginDataModel {
    private String userId;
    /**
     * This holds the access token string that FaceBookLoginHelper passes in.
     */
    private String idToken;
    /**
     * email and userName are empty strings when the Graph response lacks them, because optString
     * is used to read them.
     */
    private String email;
    private String userName;

    public FacebookSNSLoginDataModel(String userId, String idToken, String email, String userName) {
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
