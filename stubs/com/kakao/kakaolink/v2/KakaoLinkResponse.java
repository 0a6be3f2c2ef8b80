// Stand-in for the Kakao SDK's KakaoLinkResponse (not served by any registry): KakaoTalk's answer to a sent link (the app reads none of it).
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
