/*
 * Stores the widget's docked position in the private solute_overlay preferences, keeping the
 * alignment as an enum constant name and the vertical position as a float.
 */
package de.ka.soluteoverlay;

import android.content.Context;
import android.content.SharedPreferences;

import de.ka.soluteoverlay.ui.SoluteOverlayWidget;

/**
 * Where the widget was docked last: its side and its height as a share of the screen height.
 */
public class OverlayPrefs {
    private static final String PREFS_NAME = "solute_overlay";
    private static final String KEY_VERTICAL_RATIO = "vertical_ratio";
    private static final String KEY_ALIGNMENT = "alignment";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setVerticalRatio(Context context, float ratio) {
        // apply writes in the background, so a get right after it already sees the new value
        // through the in-memory preferences.
        prefs(context).edit().putFloat(KEY_VERTICAL_RATIO, ratio).apply();
    }

    public static float getVerticalRatio(Context context) {
        // Without a saved value, the widget sits halfway down the screen.
        return prefs(context).getFloat(KEY_VERTICAL_RATIO, 0.5f);
    }

    public static void setAlignment(Context context, SoluteOverlayWidget.Alignment alignment) {
        prefs(context).edit().putString(KEY_ALIGNMENT, alignment.name()).apply();
    }

    public static SoluteOverlayWidget.Alignment getAlignment(Context context) {
        // valueOf needs a stored constant name, which setAlignment writes. RIGHT is the default
        // when none is saved.
        return SoluteOverlayWidget.Alignment.valueOf(
                prefs(context).getString(KEY_ALIGNMENT, SoluteOverlayWidget.Alignment.RIGHT.name()));
    }
}
