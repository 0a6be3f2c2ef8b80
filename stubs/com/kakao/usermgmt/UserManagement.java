// Stand-in for the Kakao SDK's UserManagement (not served by any registry): the user of the open Kakao session, and logout.
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.util.exception.KakaoException;

public class UserManagement {
    private static final UserManagement instance = new UserManagement();

    public static UserManagement getInstance() {
        return instance;
    }

    /**
     * Answers from the account a test signed in through Session.StandIn; the SDK instead asks
     * Kakao's user API over the network.
     */
    public void me(final MeV2ResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Session.getCurrentSession().isOpened() && Session.StandIn.account() != null) {
                callback.onSuccess(Session.StandIn.account());
            } else {
                callback.onSessionClosed(new ErrorResult(new KakaoException("Session is closed.")));
            }
        });
    }

    public void requestLogout(final LogoutResponseCallback callback) {
        Session.getCurrentSession().close();
        new Handler(Looper.getMainLooper()).post(callback::onCompleteLogout);
    }
}
