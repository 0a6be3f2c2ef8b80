package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Util;

import android.content.Context;
import android.webkit.CookieManager;

import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Prepares the web engine the Vimeo player page runs in: the player page needs cookies, and a device
 * without a usable WebView cannot show it at all (reported through onFailed).
 */
public class VimeoHelper {

    public void init(Context context, CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            // getInstance may throw where no WebView is usable, so that case ends in onFailed.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The callback runs once, on the caller's thread, before init returns.
            callback.onSuccess(true);
        } catch (Exception e) {
            ErrorController.showError(e);
            callback.onFailed("The video player is not available on this device.");
        }
    }
}
