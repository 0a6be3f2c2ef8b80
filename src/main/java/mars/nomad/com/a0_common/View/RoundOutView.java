/*
 * Image view whose bottom corners are rounded by a clip path. Scrolling shrinks both the visible
 * height and the corner radius. onScrolled takes a scroll fraction, recomputes the two values and
 * requests a redraw, and onDraw clips to the new shape before the image is drawn.
 */
package mars.nomad.com.a0_common.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import mars.nomad.com.l0_base.Logger.ErrorController;

public class RoundOutView extends AppCompatImageView {

    public RoundOutView(Context context) {
        super(context);
    }

    public RoundOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These values are static, so every instance starts at the same height (480) and radius (500).
     */
    private static int diff = 100;
    private static int minHeight = 380;
    private float height = minHeight + diff;
    public static float maxRadius = 500;
    private float radius = maxRadius;

    public void onScrolled(float scrolledFraction) {
        try {
            // Fraction 0 gives height 480 and radius 500. Fraction 0.5 gives 430 and 250, and
            // fraction 1 gives 380 and 0. Height only reaches 0 when the fraction is 4.8 or more.
            height = minHeight + diff - (scrolledFraction * diff);
            if (height <= 0) height = minHeight;
            radius = maxRadius - (scrolledFraction * maxRadius);

            invalidate();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // The radii run in pairs: top-left, top-right, bottom-right, bottom-left. The top corners
        // stay square, and the bottom corners use radius horizontally and 200 vertically.
        path.addRoundRect(new RectF(0, 0, getWidth(), height), new float[]{0, 0, 0, 0, radius, 200, radius, 200}, Path.Direction.CW);
        // The clip must come before super.onDraw so that the image is drawn inside the rounded
        // shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }


}
