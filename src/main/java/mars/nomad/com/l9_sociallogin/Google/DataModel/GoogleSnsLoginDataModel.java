package mars.nomad.com.l9_sociallogin.Google.DataModel;

/** A Google sign-in: the account's id, its id token, and its name, which for a Google account is its address (as Android's Account.name). */
public class GoogleSnsLoginDataModel {
    private String userId;
    /**
     * Null when the app has no default_web_client_id resource, because no id token is requested
     * then.
     */
    private String idToken;
    private String userName;

    public GoogleSnsLoginDataModel(String userId, String idToken, String userName) {
        this.userId = userId;
        this.idToken = idToken;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getUserName() {
        return userName;
    }
}
