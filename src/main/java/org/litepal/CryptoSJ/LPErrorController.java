package org.litepal.CryptoSJ;

import android.util.Log;

/**
 * LitePal 에러 체커
 *
 */

public class LPErrorController {
	public static final String TAG = "LP";
	
	/**
	 * 에러 발생 처리
	 */
	public static void showError(Exception e) {
		// Logs at error level under the "LP" tag and includes the stack trace.
		Log.e(TAG, "#LP Exception.", e);
	}
	
	/**
	 * 메시지 출력 (아무 동작도 하지 않음)
	 */
	public static void showMessage(String msg) {
	}
}
