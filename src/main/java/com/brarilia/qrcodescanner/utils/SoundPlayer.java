/*
 * Plays a bundled sound after a scan when the "sound" preference, which is off by default, is set.
 * The player, preferences and flag are static and are filled by the constructor, so one instance
 * must be built before loadSoundState or playSound is called.
 */
package com.brarilia.qrcodescanner.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brarilia.qrcodescanner.R;

public class SoundPlayer {

    private final static String TAG = "j";

    private static boolean soundOn;
    private static MediaPlayer player;
    private static SharedPreferences prefs;

    public SoundPlayer(Activity activity) {
        Log.d(TAG, "initialized!");
        player = MediaPlayer.create(activity.getApplicationContext(), R.raw.sound);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        loadSoundState();
    }

    public static void loadSoundState() {
        soundOn = prefs.getBoolean("sound", false);
        Log.d(TAG, "Sound state is: " + soundOn);
    }

    public static void playSound() {
        if(soundOn) {
            // Rewinding first makes a repeated scan play the sound from its start.
            player.seekTo(0);
            player.start();
        }
    }
}
