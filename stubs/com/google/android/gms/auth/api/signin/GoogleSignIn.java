// Stand-in for Google sign-in's GoogleSignIn (the real one needs Google Play services, which this device lacks): no Google
// account is on this device, so the sign-in screen answers with no account, unless a test's own call sets one
// (GoogleSignIn.StandIn.setAccount) and answers the screen with GoogleSignIn.StandIn.resultFor(signInIntent).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public final class GoogleSignIn {
    static GoogleSignInAccount lastSignedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            // Fails with a plain Exception that carries 12501 in its message, where the real task
            // fails with an ApiException whose status code is 12501.
            return Tasks.forException(new Exception("12501: Sign in cancelled: no Google account was chosen."));
        }
        lastSignedIn = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"), data.getStringExtra("displayName"), data.getStringExtra("idToken"));
        return Tasks.forResult(lastSignedIn);
    }

    /** Test hook: the Google account on this device. None until a test sets one. */
    public static final class StandIn {
        static String id;
        static String email;
        static String displayName;

        public static void setAccount(String id, String email, String displayName) {
            StandIn.id = id;
            StandIn.email = email;
            StandIn.displayName = displayName;
        }

        public static void reset() {
            setAccount(null, null, null);
            lastSignedIn = null;
        }

        /** The data the sign-in screen opened with signInIntent returns: the account (with a new id token if one was asked for), or none. */
        public static Intent resultFor(Intent signInIntent) {
            Intent data = new Intent();
            if (id != null) {
                data.putExtra("id", id).putExtra("displayName", displayName);
                if (signInIntent.getBooleanExtra("requestEmail", false)) {
                    data.putExtra("email", email);
                }
                if (signInIntent.getStringExtra("serverClientId") != null) {
                    SecureRandom random = new SecureRandom();
                    data.putExtra("idToken", "eyJhbGciOiJSUzI1NiJ9." + Long.toString(random.nextLong() & Long.MAX_VALUE, 36) + Long.toString(random.nextLong() & Long.MAX_VALUE, 36));
                }
            }
            return data;
        }
    }
}
