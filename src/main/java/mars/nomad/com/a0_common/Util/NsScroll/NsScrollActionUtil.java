/*
 * Moves, resizes and rescales one target view in step with a scroll offset, using start and end
 * values stored per action in a map keyed by the TYPE constants. The Builder creates the instance,
 * captures the target's layout params and the display size, registers actions, and listens for
 * scroll changes to refresh the target's measured size. setScroll then interpolates each action
 * linearly between its start and end over 0 to MAX_SCROLL, and at or beyond MAX_SCROLL it applies
 * the end values. Translation actions set translationX and translationY directly, while size
 * actions edit the shared params object, which is reapplied to the view at the end of each call.
 */
package mars.nomad.com.a0_common.Util.NsScroll;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import mars.nomad.com.a0_common.Util.NsScroll.DataModel.ActionData;

public class NsScrollActionUtil {

    private static final String TAG = "###NsScrollActionUtil";

    /**
     * Within each axis, LEFT wins over RIGHT and TOP wins over BOTTOM when both are registered;
     * LEFT and TOP translate in the negative direction.
     */
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;
    public static final int TYPE_TOP = 3;
    public static final int TYPE_BOTTOM = 4;
    /**
     * SIZE sets width and height to the same value and, when present, causes WIDTH and HEIGHT to
     * be ignored.
     */
    public static final int TYPE_SIZE = 11;
    public static final int TYPE_WIDTH = 12;
    public static final int TYPE_HEIGHT = 13;
    public static final int TYPE_TEXT_SIZE = 14;
    /**
     * GO_START_POINT and GO_END_POINT slide the view toward the left or right screen edge, keeping
     * a margin; they are applied after LEFT and RIGHT and overwrite the translationX those set.
     */
    public static final int TYPE_GO_START_POINT = 1001;
    public static final int TYPE_GO_END_POINT = 1002;
    public static final int TYPE_GO_TOP_POINT = 1003;
    public static final int TYPE_GO_BOTTOM_POINT = 1004;

    /**
     * point is the display size in pixels, taken by the Builder. size is the target's width and
     * height, refreshed on scroll changes or filled in lazily by setScroll.
     */
    private Point point;
    private Point size;
    private Context activity;
    /**
     * Scroll distance over which every action runs from start to end; a value of 0 is replaced by
     * 300 at the first setScroll call.
     */
    private int MAX_SCROLL;
    private View targetView;
    /**
     * The target's own LayoutParams object; size actions mutate it, and setScroll reapplies it so
     * the view lays out again.
     */
    private ViewGroup.LayoutParams params;

    private Map<Integer, ActionData> mActionMap;

    public void setScroll(int scroll) {
        try {
            if (MAX_SCROLL == 0)
                MAX_SCROLL = 300;
            // Nothing happens until a target, its params and at least one action exist.
            if (targetView == null || params == null || mActionMap == null || mActionMap.size() <= 0) return;
            if (size == null) size = new Point(targetView.getWidth(), targetView.getHeight());
            // Below MAX_SCROLL, each action uses the fraction scroll / MAX_SCROLL of the way from
            // its start to its end.
            if (scroll < MAX_SCROLL) {
                // move
                if (mActionMap.containsKey(TYPE_LEFT)) {
                    ActionData actionData = mActionMap.get(TYPE_LEFT);
                    // Example: start 0, end 100, MAX_SCROLL 300 and scroll 150 give 0 + 100 * 0.5
                    // = 50, so the view shifts 50 px to the left.
                    float distance = actionData.getSTART() + (actionData.getEND() - actionData.getSTART()) * (scroll / (float) MAX_SCROLL);
                    targetView.setTranslationX(-distance);
                } else if (mActionMap.containsKey(TYPE_RIGHT)) {
                    ActionData actionData = mActionMap.get(TYPE_RIGHT);
                    float distance = actionData.getSTART() + (actionData.getEND() - actionData.getSTART()) * (scroll / (float) MAX_SCROLL);
                    targetView.setTranslationX(distance);
                }

                if (mActionMap.containsKey(TYPE_TOP)) {
                    ActionData actionData = mActionMap.get(TYPE_TOP);
                    float distance = actionData.getSTART() + (actionData.getEND() - actionData.getSTART()) * (scroll / (float) MAX_SCROLL);
                    targetView.setTranslationY(-distance);

                } else if (mActionMap.containsKey(TYPE_BOTTOM)) {
                    ActionData actionData = mActionMap.get(TYPE_BOTTOM);
                    float distance = actionData.getSTART() + (actionData.getEND() - actionData.getSTART()) * (scroll / (float) MAX_SCROLL);
                    targetView.setTranslationY(distance);
                }

                if (mActionMap.containsKey(TYPE_GO_START_POINT)) {
                    final ActionData finalActionData = mActionMap.get(TYPE_GO_START_POINT);
                    // The stored X is filled in by the layout listener from addMaxAction. While it
                    // is still 0, a post reads the view's X later on the UI thread, so this frame
                    // uses 0 and later frames use the real value.
                    if (finalActionData.getX() == 0) {
                        targetView.post(new Runnable() {
                            @Override
                            public void run() {
                                finalActionData.setX(targetView.getX());
                            }
                        });
                    }
                    float distance = (finalActionData.getX());
                    // Example: X 200, margin 16 and fraction 0.5 give a shift of (200 - 16) * 0.5
                    // = 92 px to the left; at full scroll the view's left side sits 16 px from the
                    // screen edge.
                    float distance2 = (distance - finalActionData.getMargin()) * ((float) scroll / MAX_SCROLL);
                    targetView.setTranslationX(-distance2);
                } else if (mActionMap.containsKey(TYPE_GO_END_POINT)) {
                    final ActionData finalActionData = mActionMap.get(TYPE_GO_END_POINT);
                    if (finalActionData.getX() == 0) {
                        targetView.post(new Runnable() {
                            @Override
                            public void run() {
                                finalActionData.setX(targetView.getX());
                            }
                        });
                    }
                    float distance = (finalActionData.getX());
                    // The distance to the right edge is display width minus view width minus
                    // margin minus X; for example, display 1080, width 200, margin 16 and X 100
                    // give 764 px at full scroll.
                    float distance2 = (getPoint().x - getSize().x - finalActionData.getMargin() - distance) * ((float) scroll / MAX_SCROLL);
                    targetView.setTranslationX(distance2);
                }

                // LayoutParam
                if (mActionMap.containsKey(TYPE_SIZE)) {
                    ActionData actionData = mActionMap.get(TYPE_SIZE);
                    // Here only the interpolated difference is truncated to int before the start
                    // is added; the other actions truncate the final sum when they assign it.
                    float size = actionData.getSTART() + (int) ((actionData.getEND() - actionData.getSTART()) * (scroll / (float) MAX_SCROLL));
                    // Only Frame, Linear and Relative layout params are resized; size actions
                    // leave params of any other type unchanged.
                    if (params instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) params).width = (int) size;
                        ((FrameLayout.LayoutParams) params).height = (int) size;
                    } else if (params instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) params).width = (int) size;
                        ((LinearLayout.LayoutParams) params).height = (int) size;
                    } else if (params instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) params).width = (int) size;
                        ((RelativeLayout.LayoutParams) params).height = (int) size;
                    }
                } else {
                    // WIDTH, HEIGHT

                    if (mActionMap.containsKey(TYPE_WIDTH)) {
                        ActionData actionData = mActionMap.get(TYPE_WIDTH);
                        float width = actionData.getSTART() + (actionData.getEND() - actionData.getSTART()) * (scroll / (float) MAX_SCROLL);
                        if (params instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) params).width = (int) width;
                        } else if (params instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) params).width = (int) width;
                        } else if (params instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) params).width = (int) width;
                        }
                    }

                    if (mActionMap.containsKey(TYPE_HEIGHT)) {
                        ActionData actionData = mActionMap.get(TYPE_HEIGHT);
                        float height = actionData.getSTART() + (actionData.getEND() - actionData.getSTART()) * (scroll / (float) MAX_SCROLL);
                        if (params instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) params).height = (int) height;
                        } else if (params instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) params).height = (int) height;
                        } else if (params instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) params).height = (int) height;
                        }
                    }

                }

                // text size
                if (mActionMap.containsKey(TYPE_TEXT_SIZE)) {
                    // Text size is applied only when the target is a TextView; setTextSize(float)
                    // takes scaled-pixel units.
                    if (targetView instanceof TextView) {
                        ActionData actionData = mActionMap.get(TYPE_TEXT_SIZE);
                        float textSize = actionData.getSTART() + (actionData.getEND() - actionData.getSTART()) * (scroll / (float) MAX_SCROLL);
                        ((TextView) targetView).setTextSize(textSize);
                    }
                }

            } else {
                // end of scroll

                if (mActionMap.containsKey(TYPE_LEFT)) {
                    // At or past MAX_SCROLL, every action snaps to its end value, so an
                    // overshooting scroll does not extrapolate past the end.
                    float distance = mActionMap.get(TYPE_LEFT).getEND();
                    targetView.setTranslationX(-distance);
                } else if (mActionMap.containsKey(TYPE_RIGHT)) {
                    float distance = mActionMap.get(TYPE_RIGHT).getEND();
                    targetView.setTranslationX(distance);
                }

                if (mActionMap.containsKey(TYPE_TOP)) {
                    float distance = mActionMap.get(TYPE_TOP).getEND();
                    targetView.setTranslationY(-distance);
                } else if (mActionMap.containsKey(TYPE_BOTTOM)) {
                    float distance = mActionMap.get(TYPE_BOTTOM).getEND();
                    targetView.setTranslationY(distance);
                }

                if (mActionMap.containsKey(TYPE_GO_START_POINT)) {
                    ActionData actionData = mActionMap.get(TYPE_GO_START_POINT);
                    // These are the same end positions the interpolation reaches at fraction 1,
                    // computed from the X already stored.
                    float distance = (actionData.getX() - actionData.getMargin());
                    targetView.setTranslationX(-distance);

                } else if (mActionMap.containsKey(TYPE_GO_END_POINT)) {
                    ActionData actionData = mActionMap.get(TYPE_GO_END_POINT);
                    float distance = (getPoint().x - getSize().x - actionData.getMargin()) - actionData.getX();
                    targetView.setTranslationX(distance);
                }

                // LayoutParam
                if (mActionMap.containsKey(TYPE_SIZE)) {
                    float size = mActionMap.get(TYPE_SIZE).getEND();
                    if (params instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) params).width = (int) size;
                        ((FrameLayout.LayoutParams) params).height = (int) size;
                    } else if (params instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) params).width = (int) size;
                        ((LinearLayout.LayoutParams) params).height = (int) size;
                    } else if (params instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) params).width = (int) size;
                        ((RelativeLayout.LayoutParams) params).height = (int) size;
                    }
                } else {
                    // WIDTH, HEIGHT
                    if (mActionMap.containsKey(TYPE_WIDTH)) {
                        float width = mActionMap.get(TYPE_WIDTH).getEND();
                        if (params instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) params).width = (int) width;
                        } else if (params instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) params).width = (int) width;
                        } else if (params instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) params).width = (int) width;
                        }
                    }

                    if (mActionMap.containsKey(TYPE_HEIGHT)) {
                        float height = mActionMap.get(TYPE_HEIGHT).getEND();
                        if (params instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) params).height = (int) height;
                        } else if (params instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) params).height = (int) height;
                        } else if (params instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) params).height = (int) height;
                        }
                    }
                }

                // text size
                if (mActionMap.containsKey(TYPE_TEXT_SIZE)) {
                    if (targetView instanceof TextView) {
                        float textSize = mActionMap.get(TYPE_TEXT_SIZE).getEND();
                        ((TextView) targetView).setTextSize(textSize);
                    }
                }

            }
            // Reapplying the mutated params is what makes the width, height and size changes take
            // effect; this runs after both branches.
            targetView.setLayoutParams(params);
        } catch (Exception e) {
            // Any exception is logged and that frame is skipped, so later scroll calls still run.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    protected void setContext(Activity context) {
        this.activity = context;
    }

    protected void setMAX_SCROLL(int MAX_SCROLL) {
        this.MAX_SCROLL = MAX_SCROLL;
    }

    protected void setTargetView(View target) {
        this.targetView = target;
    }

    protected void setParams(ViewGroup.LayoutParams params) {
        this.params = params;
    }

    protected Map<Integer, ActionData> getmActionMap() {
        return mActionMap;
    }

    protected void setmActionMap(Map<Integer, ActionData> mActionMap) {
        this.mActionMap = mActionMap;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public Point getSize() {
        return size;
    }

    public void setSize(Point size) {
        this.size = size;
    }

    /**
     * Each target call creates a fresh instance, so addAction, addMaxAction and build must follow
     * a target call.
     */
    public static class Builder {
        NsScrollActionUtil nsScrollActionUtil;

        public Builder target(Activity context, View target, int MAX_SCROLL) {
            nsScrollActionUtil = new NsScrollActionUtil();
            nsScrollActionUtil.setContext(context);
            nsScrollActionUtil.setTargetView(target);
            nsScrollActionUtil.setMAX_SCROLL(MAX_SCROLL);
            nsScrollActionUtil.setmActionMap(new HashMap<Integer, ActionData>());
            // The params are read here, once; if the target has no LayoutParams yet, setScroll
            // later returns without doing anything.
            nsScrollActionUtil.setParams(target.getLayoutParams());
            Display display = context.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            nsScrollActionUtil.setPoint(point);

            final View view = target;
            // The listener is on the view tree, so a scroll anywhere in that tree refreshes the
            // stored size of the target.
            target.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    nsScrollActionUtil.setSize(new Point(view.getWidth(), view.getHeight()));
                }
            });
            return this;
        }

        /**
         * Same as the other target method, except that MAX_SCROLL stays 0; setScroll then falls
         * back to 300 unless an addAction call supplies a value.
         */
        public Builder target(Activity context, View target) {
            nsScrollActionUtil = new NsScrollActionUtil();
            nsScrollActionUtil.setContext(context);
            nsScrollActionUtil.setTargetView(target);
            nsScrollActionUtil.setmActionMap(new HashMap<Integer, ActionData>());
            nsScrollActionUtil.setParams(target.getLayoutParams());
            Display display = context.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            nsScrollActionUtil.setPoint(point);

            final View view = target;
            target.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    nsScrollActionUtil.setSize(new Point(view.getWidth(), view.getHeight()));
                }
            });
            return this;
        }

        /**
         * A repeated type replaces the earlier action, and the MAX_SCROLL given here applies to
         * every action, not only this one.
         */
        public Builder addAction(int type, int start, int end, int MAX_SCROLL) {
            nsScrollActionUtil.getmActionMap().put(type, new ActionData(start, end));
            nsScrollActionUtil.setMAX_SCROLL(MAX_SCROLL);
            return this;
        }

        public Builder addAction(int type, int start, int end) {
            nsScrollActionUtil.getmActionMap().put(type, new ActionData(start, end));
            return this;
        }

        /**
         * Defers registration until the next global layout, when the view has a position: it
         * records X, Y and the margin, then removes itself so it runs once. Until that happens,
         * setScroll does not see this type.
         */
        public Builder addMaxAction(final int type, final int margin) {
            nsScrollActionUtil.targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    nsScrollActionUtil.getmActionMap().put(type, new ActionData(nsScrollActionUtil.targetView.getX(), nsScrollActionUtil.targetView.getY(), margin));
                    nsScrollActionUtil.targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            return this;
        }

        /**
         * Returns the instance created by the most recent target call.
         */
        public NsScrollActionUtil build() {
            return nsScrollActionUtil;
        }


    }

}
