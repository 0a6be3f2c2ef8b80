/*
 * Overlay built in code whose centred spinner blocks the views under it. Callers toggle it with
 * startLoading and stopLoading, and it needs no layout resource.
 */
package mars.nomad.com.c2_customview.RelativeLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Overlay with a centred progress bar; hidden until startLoading(), and it takes the touches while shown.
 */
public class RelativeLayoutLoading extends RelativeLayout
{
    public RelativeLayoutLoading(Context context)
    {
        this(context, null);
    }

    public RelativeLayoutLoading(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RelativeLayoutLoading(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        ProgressBar progressBar = new ProgressBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(progressBar, params);
        // Being clickable makes it consume touches instead of passing them to the views beneath.
        setClickable(true);
        // Starts hidden, so inflating it in a layout shows nothing until startLoading.
        setVisibility(View.GONE);
    }

    public void startLoading()
    {
        setVisibility(View.VISIBLE);
        // Raises it above its siblings, so it also covers views added to the parent after it.
        bringToFront();
    }

    public void stopLoading()
    {
        // GONE rather than INVISIBLE, so it takes neither space nor touches.
        setVisibility(View.GONE);
    }
}
