/*
 * Converts dp to pixels using the display density; the int cast truncates, so 3 dp at density 1.5
 * gives 4.5 and then 4.
 */
package mars.nomad.com.l12_applicationutil.Size;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtil
{
    public static int getDpToPixel(Context context, int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
