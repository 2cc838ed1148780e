package com.brarilia.common.utils;

import android.content.Context;

public class DeviceUtils {

    /**
     * Whether touches reach the app while another window covers it; the app never allows it, so
     * touch filtering stays on.
     */
    public static boolean allowObscuredTouches(Context context) {
        // The context is not read; the answer is always false.
        return false;
    }
}
