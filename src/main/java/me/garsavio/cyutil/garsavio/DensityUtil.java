/*
 * Converts between dp and pixels using the display density.
 */
package me.garsavio.cyutil.garsavio;

import android.content.Context;

/**
 * dp and px conversions by the screen density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds non-negative values: 10 dp at density 2.75 is 27.5,
        // giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
