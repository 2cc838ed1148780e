/*
 * Builds the overlay settings screen in code rather than from XML. It points the preference
 * manager at ServiceStatus's preferences file before creating anything, so the pause switch reads
 * and writes the value stored under ServiceStatus.KEY_PAUSED. The privacy entry carries an intent
 * that opens WebViewActivity with the privacy URL.
 */
package de.ka.soluteoverlay.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import de.ka.solutecore.engine.ServiceStatus;
import de.ka.soluteoverlay.R;

/**
 * Overlay settings: the switch that pauses the overlay (kept where ServiceStatus reads it) and the
 * privacy page, opened in WebViewActivity.
 */
public class SoluteSettingsFragment extends PreferenceFragmentCompat {

    public static Fragment newInstance() {
        return new SoluteSettingsFragment();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before the screen and switch are created, or the switch would persist to the
        // default preferences file where ServiceStatus does not look.
        getPreferenceManager().setSharedPreferencesName(ServiceStatus.PREFS_NAME);
        // The manager's context is used for every preference so they share its theme and storage.
        Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);

        SwitchPreferenceFix pause = new SwitchPreferenceFix(context);
        // The key alone links the switch to the stored pause flag. Toggling it writes that boolean
        // with no listener code.
        pause.setKey(ServiceStatus.KEY_PAUSED);
        pause.setTitle(R.string.solute_settings_pause);
        pause.setSummary(R.string.solute_settings_pause_summary);
        screen.addPreference(pause);

        Preference privacy = new Preference(context);
        privacy.setTitle(R.string.solute_settings_privacy);
        // A preference with an intent starts that activity on tap, with the page address passed in
        // the "action_url" extra.
        privacy.setIntent(new Intent(context, WebViewActivity.class)
                .putExtra("action_url", getString(R.string.solute_settings_privacy_url)));
        screen.addPreference(privacy);

        setPreferenceScreen(screen);
    }
}
