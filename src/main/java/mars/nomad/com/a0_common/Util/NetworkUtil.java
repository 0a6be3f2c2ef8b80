/*
 * Reports network state: a label for the kind of the active network, and whether mobile data may
 * be used according to a stored preference or the Wi-Fi label held in CommonConstants.
 */
package mars.nomad.com.a0_common.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import mars.nomad.com.a0_common.DataBase.SharedPreference.NsPreference;
import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class NetworkUtil {

	public static String getConnectivityStatusString(Context con) {

		ConnectivityManager conMan = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		// Returns "Wifi" or "Mobile" for those two types, a message when there is no active
		// network, and null for any other network type.
		if (null != netInfo) {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
				return "Wifi";
			if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				return "Mobile";
		} else {
			return "No internet is available";
		}
		return null;

	}

	public static boolean isMobileDataUseable(Context context) {
		boolean status = false;

		try {
			// The stored status is compared with the same "Wifi" label that
			// getConnectivityStatusString returns; any exception leaves the result false.
			if (NsPreference.isMobileData(context) || CommonConstants.networkStatus.equalsIgnoreCase("Wifi")) {
				status = true;
			}
		}catch (Exception e){
			ErrorController.showError(e);
		}

		return status;
	}

}
