/*
 * Receives connectivity-change broadcasts, asks NetworkUtil for a readable status string and
 * stores it in the shared static CommonConstants.networkStatus, logging each change as a debug
 * message.
 */
package mars.nomad.com.a0_common.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mars.nomad.com.a0_common.Util.NetworkUtil;
import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class NetworkChangeReceiver extends BroadcastReceiver {

    // ============================================================================================
    // object variable
    // ============================================================================================
    public static final String EVENT_NETWORK_CHAGED = "network_changed";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // 앱내 사용하는 네트워크 상태 변화 브로드캐스트 서비스
        String status = NetworkUtil.getConnectivityStatusString(context);
        ErrorController.showMessage("[DEBUG] Network changed : " + status);
        // NetworkUtil may return an empty string; it is replaced with a fixed text so the shared
        // field always holds a readable status.
        CommonConstants.networkStatus = status.isEmpty() ?  "No internet Connection" : status;
    }

}
