// Stand-in for the old support library's ViewCompat (not served by any registry; swipy 1.2.3 is built against it):
// the calls SwipyRefreshLayout makes, passed to the framework.
package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class ViewCompat {

    public static boolean canScrollVertically(View v, int direction) {
        return v.canScrollVertically(direction);
    }

    public static float getScaleX(View v) {
        return v.getScaleX();
    }

    public static void setScaleX(View v, float value) {
        v.setScaleX(value);
    }

    public static void setScaleY(View v, float value) {
        v.setScaleY(value);
    }

    public static void setElevation(View v, float elevation) {
        v.setElevation(elevation);
    }

    public static void setLayerType(View v, int layerType, Paint paint) {
        v.setLayerType(layerType, paint);
    }

    public static void setChildrenDrawingOrderEnabled(ViewGroup group, boolean enabled) {
        androidx.core.view.ViewCompat.setChildrenDrawingOrderEnabled(group, enabled);
    }
}
