/*
 * onCreate() sets the layout, puts a new SoluteSettingsFragment into its container and makes the
 * toolbar's navigation button act as Back. Because the result is sent from finish(), closing by
 * Back, by the toolbar or by any other finish() call sends RESULT_OK whenever the extra holds a
 * ResultReceiver.
 */
package de.ka.soluteoverlay.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import de.ka.soluteoverlay.R;

/**
 * Activity hosting the overlay settings fragment. On finish it notifies the receiver passed in
 * by the overlay.
 */
public class SoluteSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solute_settings_activitylayout);

        showSettingsFragment();

        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the activity, which goes through the finish() override below.
                onBackPressed();
            }
        });
    }

    private void showSettingsFragment() {
        // commitAllowingStateLoss lets the commit go ahead even after the state was saved;
        // replace() also swaps out a fragment restored on recreation.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_fragment_container, SoluteSettingsFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // Send the result and finish activity.
        ResultReceiver receiver = getIntent().getParcelableExtra("SOLUTE_OVERLAY_RECEIVER");
        // Without the extra the activity still finishes, just without sending a result.
        if (receiver != null) {
            receiver.send(Activity.RESULT_OK, null);
        }
        super.finish();
    }
}
