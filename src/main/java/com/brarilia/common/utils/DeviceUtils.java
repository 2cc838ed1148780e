package com.brarilia.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class DeviceUtils {

    /**
     * Whether touches reach the app while another window covers it; off unless the
     * "allow_obscured_touches" setting is on.
     */
    public static boolean allowObscuredTouches(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("allow_obscured_touches", false);
    }
}
