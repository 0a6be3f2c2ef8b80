// Stand-in for Firebase's FirebaseInstanceId (not served by any registry): this install's push token, made once per process
// (no Firebase server is reachable to issue one).
package com.google.firebase.iid;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null here, unlike the real getToken.
     */
    public synchronized String getToken() {
        if (token == null) {
            SecureRandom random = new SecureRandom();
            token = Long.toString(random.nextLong() & Long.MAX_VALUE, 36) + ":APA91b" + Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        }
        return token;
    }
}
