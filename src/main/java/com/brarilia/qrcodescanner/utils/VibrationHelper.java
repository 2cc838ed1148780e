/*
 * Vibrates in one of three patterns when the "vibration" preference, which is on by default, is
 * set. The vibrator, preferences and flag are static and are set by the constructor, which must
 * run before any static method is used.
 */
package com.brarilia.qrcodescanner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

public class VibrationHelper {

    private static final String TAG = "n";

    private static boolean vibrationOn;
    private static Vibrator vibrator;
    private static SharedPreferences prefs;

    public VibrationHelper(Activity activity) {
        Log.d(TAG, "initialized!");
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        loadVibrationState();
        // Forces vibration off on devices without a vibrator; a later loadVibrationState call
        // reads the preference again.
        if(!hasVibrator()) vibrationOn = false;
    }

    public static void loadVibrationState() {
        vibrationOn = prefs.getBoolean("vibration", true);
        Log.d(TAG, "Vibration state is: " + vibrationOn);
    }

    public static void vibrate(int type) {
        if(vibrationOn) {
            // Type values other than 0, 1 or 2 do nothing.
            switch (type) {
                case 0:
                    vibrator.vibrate(10);       // vibrate only a short pulse (Settings)
                    break;
                case 1:
                    vibrator.vibrate(500);      // vibrate longer pulse after codescan
                    break;
                case 2:
                    // Timings are in milliseconds and alternate off and on: wait 100, buzz 100,
                    // wait 100, buzz 100. A repeat index of -1 plays the pattern once.
                    long[] errorPattern = {100, 100, 100, 100};
                    vibrator.vibrate(errorPattern, -1);       // error vibration pattern
                    break;
            }
        }
    }

    public static boolean hasVibrator() {
        return vibrator.hasVibrator();
    }
}
