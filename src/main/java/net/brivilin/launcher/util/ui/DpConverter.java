/*
 * Converts dp values to pixels with the display metrics of the given context.
 */
package net.brivilin.launcher.util.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DpConverter {
    public float dpToPx(Context context, float dp) {
        return convertDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Only COMPLEX_UNIT_DIP is handled and any other unit gives 0. For dp, pixels equal dp times
     * density: 16 dp at density 2.0 gives 32 px.
     */
    private float convertDimension(int unit, float value, DisplayMetrics metrics) {
        float result = 0;
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
                result = TypedValue.applyDimension(unit, value, metrics);
                break;
            default:
                result = 0;
        }
        return result;
    }
}
