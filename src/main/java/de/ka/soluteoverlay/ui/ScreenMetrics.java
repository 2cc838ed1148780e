/*
 * Reads screen width, height and density from the context's display metrics, plus the system
 * navigation bar height, for sizing the overlay windows. Every call reads the metrics again, so
 * the results follow the context's current resources.
 */
package de.ka.soluteoverlay.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and dp conversions for the overlay windows.
 */
public class ScreenMetrics {
    /** Screens narrower than this many dp leave out the widget's product image. */
    private static final int LOW_RESOLUTION_WIDTH_DP = 360;

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isLowResolution(Context context) {
        DisplayMetrics metrics = metrics(context);
        // Width in dp is pixels divided by density, in float arithmetic. 720 px at density 2.0 is
        // 360 dp, which is not low. 480 px at 1.5 is 320 dp, which is low.
        return metrics.widthPixels / metrics.density < LOW_RESOLUTION_WIDTH_DP;
    }

    public static int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        // The system dimension is looked up by name. The id is 0 when the platform has none, and
        // the height is then 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel. For example, 5 dp at density 1.5 is 7.5, which rounds to 8.
        return Math.round(dp * metrics(context).density);
    }
}
