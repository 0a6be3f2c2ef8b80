// Stand-in for the Kakao SDK's AuthType (not served by any registry): how a Kakao login is made (KakaoTalk, else a Kakao account).
package com.kakao.auth;

public enum AuthType {
    /**
     * This is the only value in this stub; the Kakao SDK's AuthType has others.
     */
    KAKAO_LOGIN_ALL
}
