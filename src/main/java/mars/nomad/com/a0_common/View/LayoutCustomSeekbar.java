/*
 * Horizontal progress bar that draws a filled part proportional to a current value out of a
 * maximum, and reports a tap as a seek value. setMaxDuration must be called before updateDuration,
 * which turns the value into a pixel width and redraws. On release, the touch position is mapped
 * back into 0 to max and passed to the callback. The isLeftToRight flag mirrors both the drawing
 * and the touch mapping.
 */
package mars.nomad.com.a0_common.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class LayoutCustomSeekbar extends View {

    private Paint grayPaint = new Paint(), redPaint = new Paint();
    /**
     * max is the full-scale value for both drawing and seeking, and calcWidth is the filled width
     * in pixels.
     */
    private float max = 0, calcWidth = 0;
    private CommonCallback.SingleObjectActionCallback<Float> mCallback;

    /**
     * When false, the bar fills from the right edge, and a touch at the right edge maps to 0.
     */
    boolean isLeftToRight = true;

    public LayoutCustomSeekbar(Context context) {
        super(context);
        initView();
    }

    public LayoutCustomSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        try {
            redPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            redPaint.setColor(Color.parseColor("#FFCC00"));

            grayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            grayPaint.setColor(Color.parseColor("#00000000"));

            setOnTouchListener(new OnTouchListener() {
                // Returning true for every event, ACTION_DOWN included, keeps the gesture with
                // this view so that ACTION_UP arrives.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:

                            break;
                        case MotionEvent.ACTION_UP:
                            float x = event.getX();
                            float y = event.getY();

                            // The ratio is clamped to 0..1 so that releasing outside the view
                            // still seeks to an end. For example, width 200, x 50 and max 120 give
                            // 0.25 and a seek of 30, or 0.75 and 90 when mirrored.
                            float xRatio = Math.max(0, Math.min(1, x / getWidth()));
                            float direction = isLeftToRight ? xRatio : 1 - xRatio;

                            float seekTime = max * direction;
                            if (mCallback != null) {
                                mCallback.onAction(seekTime);
                            }
                            break;
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // The track is drawn first and the fill on top of it, anchored at the left or the
            // right edge depending on direction.
            canvas.drawRect(0, getBottom(), getWidth(), 5, grayPaint);
            if(isLeftToRight) {
                canvas.drawRect(0, getBottom(), calcWidth, 5, redPaint);
            } else {
                canvas.drawRect(getWidth(), getBottom(), getWidth() - calcWidth, 5, redPaint);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * @Description set max
     * */
    public void setMaxDuration(float max) {
        try {
            this.max = max;
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * @Description update progress
     * */
    public void updateDuration(float duration) {
        try {
            // For example, max 120, duration 30 and width 200 give 50 px. If max is 0, float
            // division yields infinity or NaN instead of throwing. Before layout the width is 0,
            // so the fill is 0.
            calcWidth = (duration / max) * getWidth();
            invalidate();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void setCallback(CommonCallback.SingleObjectActionCallback<Float> callback) {
        this.mCallback = callback;
    }
}
