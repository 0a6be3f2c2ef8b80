/*
 * Builds a loading dialog entirely in code, with a bare ProgressBar as its content and no layout
 * resource.
 */
package mars.nomad.com.c2_customview.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Undismissable dialog showing a spinning progress bar while something loads.
 */
public class LoadingDialog extends Dialog
{
    public LoadingDialog(Context context)
    {
        super(context);
        // Must come before setContentView, or the window feature request is refused.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // A transparent window leaves only the spinner visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor outside taps close it, so code must call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
