/*
 * Static lookups of the app version, the device id and the device name; the two lookups that need
 * a context log any failure and return a fallback instead of throwing.
 */
package mars.nomad.com.l11_hardwareutil.DeviceInfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import mars.nomad.com.l0_base.Logger.ErrorController;

public class DeviceInfo
{
    /**
     * The versionName of the app's package, or "UNSPECIFIED" when it cannot be read.
     */
    public static String getAppVersion(Context context)
    {
        try
        {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is optional in the manifest, so a null value also falls through to the
            // "UNSPECIFIED" fallback.
            if (versionName != null)
            {
                return versionName;
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
        return "UNSPECIFIED";
    }

    /**
     * Device id (Settings.Secure.ANDROID_ID).
     */
    public static String getUDID(Context context)
    {
        try
        {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e)
        {
            ErrorController.showError(e);
            // Callers must handle null, which is the result when the settings lookup throws.
            return null;
        }
    }

    /**
     * Manufacturer and model, e.g. "samsung SM-G960N".
     */
    public static String getDeviceName()
    {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
