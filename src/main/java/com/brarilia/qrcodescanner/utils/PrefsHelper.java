/*
 * Thin static wrappers over the default SharedPreferences. Each put builds its own editor and
 * saves it at once, and each get reads with either the caller's default or false.
 */
package com.brarilia.qrcodescanner.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;

public class PrefsHelper {

    public static SharedPreferences getPrefs(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    public static Editor edit(Context c) {
        return getPrefs(c).edit();
    }

    public static void apply(Editor e) {
        applyEditor(e, false);
    }

    @SuppressLint("NewApi")
    public static void applyEditor(Editor e, boolean usecommit) {
        // apply() writes asynchronously and exists from Gingerbread on; older devices, or callers
        // passing usecommit as true, get the synchronous commit() instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !usecommit) {
            e.apply();
        } else {
            e.commit();
        }
    }

    public static boolean contains(Context c, String key) {
        return getPrefs(c).contains(key);
    }

    public static void putBoolean(Context c, String key, boolean v) {
        // Each put opens its own editor, so two puts in a row are two separate asynchronous writes
        // rather than one batch.
        apply(edit(c).putBoolean(key, v));
    }

    public static boolean getBoolean(Context c, String key) {
        return getBoolean(c, key, false);
    }

    public static boolean getBoolean(Context c, String key, boolean def) {
        return getPrefs(c).getBoolean(key, def);
    }

    public static void putInt(Context c, String key, int v) {
        apply(edit(c).putInt(key, v));
    }

    public static int getInt(Context c, String key, int def) {
        return getPrefs(c).getInt(key, def);
    }

}
