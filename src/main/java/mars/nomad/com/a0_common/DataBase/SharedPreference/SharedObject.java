/*
 * Static helpers that read and write boolean settings in one private SharedPreferences file. Both
 * catch every exception and only log it: a failed read returns the caller's default, and a failed
 * write is dropped.
 */
package mars.nomad.com.a0_common.DataBase.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import mars.nomad.com.l0_base.Logger.ErrorController;

// Settings kept in the app's shared preferences.
public class SharedObject {

    /**
     * Changing this name points every call at a new, empty file, so all stored settings read back
     * as their defaults.
     */
    private static final String PREF_NAME = "NsPreference";

    /**
     * The framework caches SharedPreferences by name within a process, so fetching them on each
     * call is cheap.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getProperty_boolean(Context context, String key, boolean defaultValue) {
        try {
            // A missing key returns defaultValue. So does a key stored with another type, because
            // getBoolean throws ClassCastException and the catch below falls through to the
            // default.
            return getPreferences(context).getBoolean(key, defaultValue);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return defaultValue;
    }

    public static void setProperty_boolean(Context context, String key, boolean value) {
        try {
            // apply() updates memory at once and writes to disk in the background. A following
            // read sees the new value, but a process kill right after the call may lose it.
            getPreferences(context).edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
