/*
 * Shows the settings screen built from R.xml.settings and reacts to every preference change while
 * the fragment is resumed. The listener is registered in onResume and removed in onPause. Changes
 * to vibration and sound reload the cached state held in VibrationHelper and SoundPlayer. The two
 * ad checkboxes are kept mutually exclusive by writing both keys on each change.
 */
package com.brarilia.qrcodescanner.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brarilia.qrcodescanner.R;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final static String TAG = "f";

    private CheckBoxPreference targetedAdsPref;
    private CheckBoxPreference genericAdsPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "initiated" );
        // The vibration check below reads VibrationHelper's static vibrator, so a VibrationHelper
        // must have been constructed before this fragment is created.
        addPreferencesFromResource(R.xml.settings);

        // Hide preference if device has no vibrator
        if (!VibrationHelper.hasVibrator()) {
            CheckBoxPreference vibrationPref;
            PreferenceCategory settingsCategory;
            vibrationPref = (CheckBoxPreference) findPreference("vibration");
            settingsCategory = (PreferenceCategory) findPreference("settings");
            // The vibration preference is removed only when the "settings" category exists in the
            // XML.
            if (settingsCategory != null) {
                settingsCategory.removePreference(vibrationPref);
            }
        }

        // Both fields are dereferenced in onResume and onSharedPreferenceChanged, so these two
        // keys need to exist in the settings XML.
        targetedAdsPref = (CheckBoxPreference) findPreference("targeted_ads");
        genericAdsPref = (CheckBoxPreference) findPreference("generic_ads");


    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // The targeted box shows the "personalized_ads" value rather than its own key, and both
        // boxes default to unchecked.
        targetedAdsPref.setChecked(PrefsHelper.getBoolean(getActivity(), "personalized_ads", false));
        genericAdsPref.setChecked(PrefsHelper.getBoolean(getActivity(), "generic_ads", false));
    }

    @Override
    public void onPause() {
        super.onPause();
        // This matches the registration in onResume, so changes are handled only while the
        // fragment is visible.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ListView lv = view.findViewById(android.R.id.list);
            lv.setPadding(0, 0, 0, 0);
        }
        return view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d(TAG, "Preference Changed");
        // Gives a short pulse for any changed key, known or not, when vibration is on.
        VibrationHelper.vibrate(0);
        Activity activity = getActivity();
        switch (key) {
            case "vibration":
                VibrationHelper.loadVibrationState();
                Log.d(TAG, "Vibration changed");
                break;
            case "sound":
                SoundPlayer.loadSoundState();
                Log.d(TAG, "Sound changed");
                break;
            case "tips":
                Log.d(TAG, "Tips changed");
                break;
            case "targeted_ads":
                // Checking targeted ads stores true under "personalized_ads" and false under
                // "generic_ads", and it unchecks the generic box. Unchecking it does the reverse,
                // so the two ad settings always end up opposite.
                boolean personalisedAds = targetedAdsPref.isChecked();
                PrefsHelper.putBoolean(activity,"personalized_ads", personalisedAds);
                PrefsHelper.putBoolean(activity, "generic_ads", !personalisedAds);
                genericAdsPref.setChecked(!personalisedAds);
                break;
            case "generic_ads":
                // This mirrors the case above: the generic box's state is stored, and the opposite
                // value goes to "personalized_ads" and to the targeted box.
                boolean genericAds = genericAdsPref.isChecked();
                PrefsHelper.putBoolean(activity,"generic_ads", genericAds);
                PrefsHelper.putBoolean(activity, "personalized_ads", !genericAds);
                targetedAdsPref.setChecked(!genericAds);
                break;
            default:
                Log.d(TAG, "Changed setting is unknown");
                break;
        }

    }
}
