package mars.nomad.com.c1_activitymanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Starts screens by their registered name, so that modules need not know each other's classes.
 */
public class ActivityManager
{
    /** set by the start activity; null means the process was recreated without passing through it */
    public static Object syncObject;

    /**
     * Held statically for the life of the process.
     */
    private static Context mContext;

    /**
     * Maps a screen name to its activity class. Registering a name again replaces the earlier
     * class.
     */
    private static final HashMap<String, Class<?>> mClassMap = new HashMap<>();

    public static void setContext(Context context)
    {
        mContext = context;
    }

    public static Context getContext()
    {
        return mContext;
    }

    public static void addClass(String name, Class<?> clazz)
    {
        mClassMap.put(name, clazz);
    }

    public static Class<?> getClassByName(String name)
    {
        // Returns null for a name that was never registered.
        return mClassMap.get(name);
    }

    /**
     * True once any screen has been registered.
     */
    public static boolean isRegiDataExist()
    {
        return !mClassMap.isEmpty();
    }

    /**
     * Starts the activity registered as className, from the fragment when given, else from the activity;
     * finishes the calling activity when isFinish.
     */
    public static void goActivityWithoutExtra(Activity activity, Fragment fragment, Bundle options, boolean isFinish, String className)
    {
        try
        {
            // Any exception while building or starting the intent is only logged. The calling
            // activity is then not finished.
            Intent intent = new Intent(activity, getClassByName(className));
            if (fragment != null)
            {
                fragment.startActivity(intent, options);
            }else
            {
                activity.startActivity(intent, options);
            }
            // Finished only after the start call returns, so the new screen is requested first.
            if (isFinish)
            {
                activity.finish();
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    public static void startActivity(Activity activity, Intent intent, Bundle options)
    {
        try
        {
            // An intent that no activity can handle throws ActivityNotFoundException, which is
            // logged instead of crashing.
            activity.startActivity(intent, options);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Starts the intent for a result, delivered to the fragment when given, else to the activity.
     */
    public static void startActivityForResult(Activity activity, Fragment fragment, Bundle options, Intent intent, int requestCode)
    {
        try
        {
            // Starting from the fragment routes the result to the fragment's onActivityResult.
            if (fragment != null)
            {
                fragment.startActivityForResult(intent, requestCode, options);
            }else
            {
                activity.startActivityForResult(intent, requestCode, options);
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}
