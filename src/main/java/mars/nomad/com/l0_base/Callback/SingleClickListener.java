/*
 * Turns a SingleActionCallback into a click listener that drops rapid repeat taps; errors from the
 * callback are logged instead of thrown.
 */
package mars.nomad.com.l0_base.Callback;

import android.os.SystemClock;
import android.view.View;

import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Click listener that ignores repeated clicks made within MIN_CLICK_INTERVAL ms of the last accepted one.
 */
public class SingleClickListener implements View.OnClickListener
{
    private static final long MIN_CLICK_INTERVAL = 600;

    private long mLastClickTime = 0;
    private final CommonCallback.SingleActionCallback mCallback;

    public SingleClickListener(CommonCallback.SingleActionCallback callback)
    {
        this.mCallback = callback;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            long now = SystemClock.elapsedRealtime();
            // Ignored clicks leave the mark unchanged: with a click accepted at 1000 ms, one at
            // 1400 is dropped (400 < 600) and one at 1700 passes (700 from 1000).
            if (mLastClickTime != 0 && now - mLastClickTime < MIN_CLICK_INTERVAL)
            {
                return;
            }
            // Stored before the callback runs, so a throwing callback still starts the interval.
            mLastClickTime = now;
            mCallback.onAction();
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}
