/*
 * Shows the app's version name and code and a tappable website link under a toolbar with the
 * home-as-up arrow. Tapping the link hands the full URL to whatever app handles a view intent.
 * Entering slides the screen in from the right, and going back plays the mirror-image slide.
 */
package com.brarilia.qrcodescanner.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarilia.common.utils.AppInfoUtils;
import com.brarilia.qrcodescanner.R;

/**
 * About activity class holding the information about the app and the device.
 */
public class AboutActivity extends BaseToolbarActivity {
    /**
     * The full URL is what the view intent parses, while websiteUrl below is only the shorter text
     * shown in the link view.
     */
    private static final String WEBSITE_URL = "https://www.vendor.example/";
    private static String websiteUrl = "www.vendor.example";

    @BindView(R.id.toolbar_container)
    FrameLayout toolbarCointainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView so toolbarCointainer is found in the inflated
        // layout before setupToolbar uses it.
        ButterKnife.bind(this);
        setupToolbar(toolbarCointainer, R.string.info_headline, true);
        setToolbar(toolbar);
        setToolbarButtonVisible(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The enter slide is paired with the reverse slide in onBackPressed.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_left_out);

        final TextView versionNameAndBuild = findViewById(R.id.version_and_build);
        // The version code is an int, so it is turned into a string to fill the second placeholder
        // of the format resource.
        versionNameAndBuild.setText(getString(R.string.version_name_and_build, AppInfoUtils.getVersionName(this),
                String.valueOf(AppInfoUtils.getVersionCode(this))));

        // set website link
        final TextView websiteLink = findViewById(R.id.brarilia_website);
        websiteLink.setText(websiteUrl);

        websiteLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(WEBSITE_URL));
                // When no installed app handles ACTION_VIEW for this URL, startActivity throws,
                // and a long toast is shown instead.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.browser_error), Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }

    public void goBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed so the closing transition overrides the default one,
        // reversing the slide set in onCreate.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_right_out);
    }
}
