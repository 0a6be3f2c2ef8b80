// Stand-in for the Kakao SDK's KakaoLinkService (not served by any registry): KakaoTalk is not on this device, so sending fails,
// unless a test signed a Kakao account in (com.kakao.auth.Session.StandIn); then the link is sent and kept (StandIn.lastSent()).
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.exception.KakaoException;

public class KakaoLinkService {
    private static final KakaoLinkService instance = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return instance;
    }

    public void sendDefault(Context context, final FeedTemplate template, final ResponseCallback<KakaoLinkResponse> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Session.StandIn.account() == null) {
                callback.onFailure(new ErrorResult(new KakaoException("KakaoTalk is not installed on this device.")));
            } else {
                StandIn.lastSent = template;
                callback.onSuccess(new KakaoLinkResponse());
            }
        });
    }

    /** Test hook: what KakaoTalk received. */
    public static final class StandIn {
        static FeedTemplate lastSent;

        public static FeedTemplate lastSent() {
            return lastSent;
        }

        public static void reset() {
            lastSent = null;
        }
    }
}
