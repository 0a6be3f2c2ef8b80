// Stand-in for the Kakao SDK's LogoutResponseCallback (not served by any registry): told when the logout is done.
package com.kakao.usermgmt.callback;

public abstract class LogoutResponseCallback {
    public abstract void onCompleteLogout();
}
