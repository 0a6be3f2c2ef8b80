// Stand-in for the Naver login SDK's OAuthLoginHandler (not served by any registry): told on the main thread whether the login succeeded.
package com.nhn.android.naverlogin;

import android.os.Handler;
import android.os.Looper;

public abstract class OAuthLoginHandler extends Handler {
    public OAuthLoginHandler() {
        super(Looper.getMainLooper());
    }

    public abstract void run(boolean success);
}
