/*
 * Builds and shows a two-button AlertDialog in one static call. Failures while building or showing
 * it are logged through ErrorController, not thrown to the caller.
 */
package mars.nomad.com.m20_commondialog.AlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import mars.nomad.com.l0_base.Logger.ErrorController;

public class NsAlertDialog
{
    /**
     * Message with a positive button (positiveText, calls onPositive) and a negative button (negativeText, closes the dialog).
     */
    public static void showTwoChoiceDialog(Activity activity, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onPositive)
    {
        try
        {
            // The dialog is shown at once and not returned, so callers cannot keep or dismiss it
            // themselves; a platform AlertDialog button also closes it after its listener runs.
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(positiveText, onPositive)
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}
