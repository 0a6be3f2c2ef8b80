/*
 * Builds mail and browser intents and hands them over through a SingleObjectCallback within the
 * same call; nothing here starts them.
 */
package mars.nomad.com.l12_applicationutil.Intent;

import android.content.Intent;
import android.net.Uri;

import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class NsIntentUtil
{
    /**
     * Intent that opens a mail app writing to the given address.
     */
    public static void getEmailIntent(String email, CommonCallback.SingleObjectCallback<Intent> callback)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            // The address goes both into the mailto uri and into EXTRA_EMAIL as a one-element
            // array, the form that extra takes.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            callback.onSuccess(intent);
        }catch (Exception e)
        {
            ErrorController.showError(e);
            // Any exception while building the intent is logged, and its message, which may be
            // null, is passed to onFailed.
            callback.onFailed(e.getMessage());
        }
    }

    /**
     * Intent that opens the url in a browser.
     */
    public static void getWebIntent(String url, CommonCallback.SingleObjectCallback<Intent> callback)
    {
        try
        {
            callback.onSuccess(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch (Exception e)
        {
            ErrorController.showError(e);
            callback.onFailed(e.getMessage());
        }
    }
}
