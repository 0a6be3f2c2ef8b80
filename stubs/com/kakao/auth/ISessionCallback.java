// Stand-in for the Kakao SDK's ISessionCallback (not served by any registry): told when a Kakao login opens the session or fails.
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
