// Stand-in for the Naver login SDK's OAuthLogin (not served by any registry): no Naver account is on this device, so a login fails,
// unless a test's own call sets one (OAuthLogin.StandIn.setAccount); then the login succeeds with a new access token and the
// profile API (https://openapi.naver.com/v1/nid/me) answers that account as Naver does.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.security.SecureRandom;

public class OAuthLogin {
    private static final OAuthLogin instance = new OAuthLogin();
    private String accessToken;
    private String lastErrorDesc;

    public static OAuthLogin getInstance() {
        return instance;
    }

    public void startOauthLoginActivity(Activity activity, final OAuthLoginHandler handler) {
        final boolean success = StandIn.id != null;
        if (success) {
            SecureRandom random = new SecureRandom();
            accessToken = "AAAAO" + Long.toString(random.nextLong() & Long.MAX_VALUE, 36) + Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        } else {
            lastErrorDesc = "Naver login is not available: no Naver account is signed in on this device.";
        }
        handler.post(() -> handler.run(success));
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    public String getLastErrorDesc(Context context) {
        return lastErrorDesc;
    }

    // blocking, like the SDK's: call it off the main thread. Only Naver's profile API is reachable here.
    public String requestApi(Context context, String token, String url) {
        try {
            // This stub gives null for any other URL. The Naver SDK sends the request to whatever
            // URL it is given.
            if (!"https://openapi.naver.com/v1/nid/me".equals(url)) {
                return null;
            }
            JSONObject answer = new JSONObject();
            if (token == null || !token.equals(accessToken) || StandIn.id == null) {
                return answer.put("resultcode", "024").put("message", "Authentication failed").toString();
            }
            JSONObject profile = new JSONObject().put("id", StandIn.id).put("email", StandIn.email).put("name", StandIn.name).put("nickname", StandIn.name);
            return answer.put("resultcode", "00").put("message", "success").put("response", profile).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public void logout(Context context) {
        accessToken = null;
    }

    /** Test hook: the Naver account on this device. None until a test sets one. */
    public static final class StandIn {
        static String id;
        static String email;
        static String name;

        public static void setAccount(String id, String email, String name) {
            StandIn.id = id;
            StandIn.email = email;
            StandIn.name = name;
        }

        public static void reset() {
            setAccount(null, null, null);
            instance.accessToken = null;
        }
    }
}
