/*
 * Logging and toast helpers under one log tag; the toast methods catch their own failures and log
 * them instead of throwing.
 */
package mars.nomad.com.l0_base.Logger;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ErrorController
{
    private static final String TAG = "NOMAD";

    public static void showError(Exception e)
    {
        // Passing the exception as well logs its stack trace.
        Log.e(TAG, "[ERROR] : " + e, e);
    }

    public static void showMessage(String message)
    {
        // String.valueOf turns a null message into "null" rather than failing.
        Log.d(TAG, String.valueOf(message));
    }

    public static void showToast(Context context, String message)
    {
        try
        {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }catch (Exception e)
        {
            showError(e);
        }
    }

    /**
     * Shows an information toast; seconds above 2 use the long toast duration.
     */
    public static void showInfoToast(Context context, String message, int seconds)
    {
        try
        {
            showMessage("[INFO] : " + message);
            // For example, seconds 3 gives LENGTH_LONG and 2 or less gives LENGTH_SHORT; the exact
            // second count is not otherwise used.
            Toast.makeText(context, message, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }catch (Exception e)
        {
            showError(e);
        }
    }
}
