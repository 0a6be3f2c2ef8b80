/*
 * Caches four boolean settings in static fields. Each one is loaded from SharedObject under a
 * string key the first time it is read, and written through to SharedObject when it is set. The
 * cache belongs to the process and is shared by every caller, so a getter only uses its Context
 * while the cached value is null. Three setters clear their cache after writing, so the next read
 * reloads from storage; the push setter instead stores the new value directly.
 */
package mars.nomad.com.a0_common.DataBase.SharedPreference;

import android.content.Context;

public class NsPreference {
    private static Boolean isLoginIdSaved;
    private static Boolean isMobileData;
    private static Boolean isMarketingAlarm;
    private static Boolean isPushPermission; //푸시 연동 ON/OFF

    public static Boolean isLoginIdSaved(Context context) {
        if (isLoginIdSaved == null)
            isLoginIdSaved = SharedObject.getProperty_boolean(context, "isLoginIdSaved", false);
        return isLoginIdSaved;
    }

    public static void setLoginIdSaved(Context context, Boolean is) {
        SharedObject.setProperty_boolean(context, "isLoginIdSaved", is);
        isLoginIdSaved = null;
    }

    public static Boolean isMarketingAlarm(Context context) {
        if (isMarketingAlarm == null)
            isMarketingAlarm = SharedObject.getProperty_boolean(context, "isMarketingAlarm", true);
        return isMarketingAlarm;
    }

    public static void setIsMarketingAlarm(Context context, Boolean is) {
        SharedObject.setProperty_boolean(context, "isMarketingAlarm", is);
        isMarketingAlarm = null;
    }

    public static Boolean isMobileData(Context context) {
        if (isMobileData == null)
            isMobileData = SharedObject.getProperty_boolean(context, "isMobileData", false);
        return isMobileData;
    }

    public static void setMobileData(Context context, Boolean is) {
        SharedObject.setProperty_boolean(context, "isMobileData", is);
        isMobileData = null;
    }

    /**
     * Reads and writes the storage key "push", not a key matching the field name.
     */
    public static Boolean isPushPermssion(Context context){
        if( isPushPermission == null)
            isPushPermission = SharedObject.getProperty_boolean(context, "push", false);
        return isPushPermission;
    }

    public static void  setPushPermssion(Context context, Boolean is){
        SharedObject.setProperty_boolean(context, "push", is);
        isPushPermission = is;
    }
}
