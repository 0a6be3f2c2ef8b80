package mars.nomad.com.l11_hardwareutil.KeyBoard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import mars.nomad.com.l0_base.Logger.ErrorController;

public class BehaviorUtil
{
    /** true -> View.VISIBLE, false -> View.GONE */
    public static int booleanToVisibility(boolean visible)
    {
        // GONE, not INVISIBLE: the hidden view also gives up its layout space.
        return visible ? View.VISIBLE : View.GONE;
    }

    /** hides the soft keyboard shown for the view (nothing to do when no view has focus) */
    public static void hideKeyboard(View view, Context context)
    {
        try
        {
            if (view == null)
            {
                return;
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // This uses the view's window token, so the view must be attached to the window that
            // shows the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}
