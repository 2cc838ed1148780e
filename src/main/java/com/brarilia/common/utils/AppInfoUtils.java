/*
 * Reads the running app's version name and code from the package manager, looking up the app's own
 * package name; if the lookup fails, the name falls back to null and the code to 0.
 */
package com.brarilia.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version name and code of the running app, from its package info.
 */
public class AppInfoUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
