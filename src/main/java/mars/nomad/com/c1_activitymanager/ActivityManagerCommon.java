package mars.nomad.com.c1_activitymanager;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Starts the common screens (web view, gallery) registered as "ActivityCommonWebView" / "ActivityCommonGallery".
 */
public class ActivityManagerCommon extends ActivityManager
{
    /**
     * Request code of the gallery. Compare it in onActivityResult to recognise the picked images.
     */
    public static final int CommonGalleryRequest = 7001;

    /**
     * Opens fullUrl in the common web view with the title (extras fullUrl, title, hasTitleBar).
     */
    public static void goActivityCommonWebView(Activity activity, String fullUrl, String title, int hasTitleBar)
    {
        try
        {
            // The extra names below are the contract with the screen registered as
            // "ActivityCommonWebView".
            Intent intent = new Intent(activity, getClassByName("ActivityCommonWebView"));
            intent.putExtra("fullUrl", fullUrl);
            intent.putExtra("title", title);
            intent.putExtra("hasTitleBar", hasTitleBar);
            // Goes through ActivityManager.startActivity, so a failed start is only logged.
            startActivity(activity, intent, null);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Opens the common gallery to pick up to maxCount images; the result comes back with CommonGalleryRequest.
     */
    public static void goActivityCommonGallery(Activity activity, Fragment fragment, int maxCount)
    {
        try
        {
            Intent intent = new Intent(activity, getClassByName("ActivityCommonGallery"));
            intent.putExtra("maxCount", maxCount);
            // The result goes to the fragment when given, else to the activity.
            startActivityForResult(activity, fragment, null, intent, CommonGalleryRequest);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}
