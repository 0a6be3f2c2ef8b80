// Stand-in for the Kakao SDK's Session (not served by any registry): neither KakaoTalk nor a Kakao account is on this device, so a
// login fails, unless a test's own call signs an account in (Session.StandIn.signIn); then the login opens the session with a new token.
package com.kakao.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final Session currentSession = new Session();
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private AccessToken tokenInfo;

    public static Session getCurrentSession() {
        return currentSession;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * This stub ignores authType and activity; the outcome rests only on StandIn. The SDK picks
     * the login method from authType.
     */
    public void open(AuthType authType, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StandIn.account == null) {
                for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSessionOpenFailed(new KakaoException("Kakao login is not available: KakaoTalk is not installed and no Kakao account is signed in."));
                }
            } else {
                SecureRandom random = new SecureRandom();
                tokenInfo = new AccessToken(Long.toString(random.nextLong() & Long.MAX_VALUE, 36) + Long.toString(random.nextLong() & Long.MAX_VALUE, 36));
                for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSessionOpened();
                }
            }
        });
    }

    public boolean isOpened() {
        return tokenInfo != null;
    }

    public AccessToken getTokenInfo() {
        return tokenInfo;
    }

    public void close() {
        tokenInfo = null;
    }

    /** Test hook: the Kakao account on this device. None until a test signs one in. */
    public static final class StandIn {
        static MeV2Response account;

        public static void signIn(long userId, String nickname, String email) {
            account = new MeV2Response(userId, nickname, email);
        }

        public static void signOut() {
            account = null;
            currentSession.close();
        }

        public static MeV2Response account() {
            return account;
        }
    }
}
