/*
 * Switches an activity between immersive full screen and its normal layout, hiding the given views
 * while full screen and showing them again on exit. The constructor keeps the activity and the
 * views. enterFullScreen and exitFullScreen can then be called in any order and as often as
 * needed, since each sets the whole state afresh.
 */
package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Util;

import android.app.Activity;
import android.view.View;

import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Full screen for the player: hides the system UI and the given views (null ones are skipped), and brings them back.
 */
public class FullScreenHelper {

    private Activity context;
    private View[] views;

    public FullScreenHelper(Activity context, View... views) {
        this.context = context;
        this.views = views;
    }

    public void enterFullScreen() {
        try {
            // Sticky immersive mode: the bars stay hidden and reappear only briefly after a swipe
            // from the edge, while the layout flags keep content laid out as if the bars were
            // absent.
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void exitFullScreen() {
        try {
            // Keeping only the stable layout flag brings the status and navigation bars back.
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
