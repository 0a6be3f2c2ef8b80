package mars.nomad.com.c2_customview.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Title-less dialog; subclasses set their content, then call initView(), setEvent() and setWindow().
 */
public abstract class BaseNsDialog extends Dialog
{
    public BaseNsDialog(Context context)
    {
        super(context);
        // Must run before any content is set, because requestWindowFeature fails once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract void initView();

    protected abstract void setEvent();

    /**
     * Transparent window background (the layout draws its own), full width, resized with the keyboard.
     */
    protected void setWindow()
    {
        try
        {
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // MATCH_PARENT replaces the default dialog width. ADJUST_RESIZE shrinks the window so
            // input fields stay above the keyboard.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}
