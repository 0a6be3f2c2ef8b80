/*
 * Checks on user-entered strings: non-blank text, e-mail shape, and a batch blank check that
 * reports through a callback.
 */
package mars.nomad.com.l12_applicationutil.String;

import java.util.regex.Pattern;

import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.DataModel.NullCheckerObject;

public class StringChecker
{
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isStringNotNull(String text)
    {
        // Whitespace-only text counts as empty, so "  " gives false.
        return text != null && text.trim().length() > 0;
    }

    public static boolean isEmailChack(String email)
    {
        return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
    }

    /**
     * Calls onFailed with the message of the first empty value, or onSuccess when all are filled.
     */
    public static void nullChecker(CommonCallback.SingleObjectCallback callback, NullCheckerObject... objects)
    {
        try
        {
            // Stops at the first blank value, so only its message is reported; when no objects are
            // given, onSuccess is called.
            for (NullCheckerObject object : objects)
            {
                if (!isStringNotNull(object.getValue()))
                {
                    callback.onFailed(object.getMessage());
                    return;
                }
            }
            callback.onSuccess(true);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}
