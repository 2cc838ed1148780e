package com.brarilia.qrcodescanner.activities;

import android.os.Bundle;

import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.utils.SettingsFragment;
import com.brarilia.qrcodescanner.utils.SoundPlayer;
import com.brarilia.qrcodescanner.utils.VibrationHelper;

/**
 * Hosts the settings fragment (a framework PreferenceFragment) under the app's toolbar.
 */
public class SettingsActivity extends BaseToolbarActivity {

    /**
     * The toolbar and up button are set up before the helpers, so the settings screen shows its
     * headline even while the helpers initialise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar(findViewById(R.id.toolbar_container), R.string.settings_headline, true);
        setToolbarButtonVisible(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment's vibration and sound settings act on these helpers.
        new VibrationHelper(this);
        new SoundPlayer(this);
        // On recreation the framework restores the fragment itself, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_content, new SettingsFragment()).commit();
        }
    }
}
