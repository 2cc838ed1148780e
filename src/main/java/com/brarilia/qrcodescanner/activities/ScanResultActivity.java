package com.brarilia.qrcodescanner.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brarilia.common.config.ServerConfig;
import com.brarilia.common.ui.dialogs.RateMeDialog;
import com.brarilia.qrcodescanner.QrScannerApplication;
import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.result.ResultActions;
import com.brarilia.qrcodescanner.result.ResultLabels;
import com.brarilia.qrcodescanner.utils.HistoryHelper;
import com.brarilia.qrcodescanner.utils.RateMeHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows one scan result (format, content type, raw value) with the action for its type. Reads the
 * list laid out by BarcodeExtractor from "extra_content" and the stored URL check from "extra_auc";
 * a URL without a stored check is checked with the URL reputation service.
 */
public class ScanResultActivity extends BaseToolbarActivity {
    /** Content types with an action: contact, e-mail, phone, SMS, URL, location, calendar event. */
    private static final List<String> ACTION_TYPES = Arrays.asList("1", "2", "4", "6", "8", "10", "11");

    /**
     * Base URL of the URL reputation service, ending with "/":
     * GET {urlCheckBaseUrl}check?url=URL answers {"auc": ..., "auf": ..., "classification": ...}.
     */
    public static String urlCheckBaseUrl = ServerConfig.apiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        setupToolbar(findViewById(R.id.toolbar_container), R.string.app_name, true);
        setToolbarButtonVisible(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Indexed 0 format, 1 content type, 2 raw value. A missing extra or a shorter list throws.
        ArrayList<String> content = getIntent().getStringArrayListExtra("extra_content");
        // The stored check, read as 0 auc and 2 classification.
        ArrayList<String> auc = getIntent().getStringArrayListExtra("extra_auc");
        ((TextView) findViewById(R.id.code_info)).setText(getString(R.string.result_code_info,
                ResultLabels.getFormatName(content.get(0)), ResultLabels.getContentTypeLabel(this, content.get(1))));
        ((TextView) findViewById(R.id.result_content)).setText(content.get(2));

        // A stored check comes first; otherwise only URLs (type "8") are checked online.
        if (auc != null) {
            showUrlCheck(auc.get(0), auc.get(2));
        } else if ("8".equals(content.get(1))) {
            checkUrl(content.get(2));
        }

        final ResultActions actions = new ResultActions(this, content);
        // final so the click listener below can read it.
        final String type = content.get(1);
        View openButton = findViewById(R.id.result_open_btn);
        openButton.setVisibility(ACTION_TYPES.contains(type) ? View.VISIBLE : View.GONE);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case "1": actions.addContact(); break;
                    case "2": actions.sendEmail(); break;
                    case "4": actions.dialNumber(); break;
                    case "6": actions.sendSms(); break;
                    case "8": actions.openUrl(); break;
                    case "10": actions.showLocation(); break;
                    // The button shows only for ACTION_TYPES, so default handles "11" alone. A new
                    // type needs both a list entry and a case.
                    default: actions.addCalendarEvent(); break;
                }
            }
        });

        // The dialog's answer comes back through EventBus to onEventMainThread, which only
        // receives it while the screen is resumed.
        RateMeHelper.RateMeHelperImpl.maybeShowRateDialog(this, "qrcode");
    }

    /**
     * detail1 "1" is a safe link (as HistoryAdapter shows it), anything else is flagged with its
     * classification.
     */
    private void showUrlCheck(String auc, String classification) {
        TextView security = findViewById(R.id.result_security_text);
        security.setText("1".equals(auc) ? getString(R.string.result_url_good)
                : getString(R.string.result_url_bad, classification));
        security.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the URL reputation service through the app's Volley queue; its answer is stored with
     * the history entry and shown. A failure (service down, offline) stores and shows nothing, so
     * the link stays unchecked.
     */
    private void checkUrl(final String url) {
        // appendQueryParameter encodes the scanned URL, so its own "?" and "&" stay inside the
        // parameter.
        String checkUrl = Uri.parse(urlCheckBaseUrl + "check").buildUpon().appendQueryParameter("url", url).build().toString();
        // This constructor form sends a GET without a body.
        QrScannerApplication.getInstance().addToRequestQueue(new JsonObjectRequest(checkUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optInt gives 0 when auc is missing or not a number, and only "1" shows as good.
                int auc = response.optInt("auc");
                HistoryHelper.storeEntry(ScanResultActivity.this, url, auc, response.optString("auf"), response.optString("classification"));
                // String form, so it matches the stored check passed in extra_auc.
                showUrlCheck(String.valueOf(auc), response.optString("classification"));
            }
        }, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed; events posted while paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume; EventBus throws if this object is registered twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The answer of the rating dialog shown above.
     */
    public void onEventMainThread(RateMeDialog.Companion.RatingUpdatedEvent ratingUpdatedEvent) {
        // EventBus finds this handler by its name onEventMainThread and runs it on the main
        // thread; renaming it stops delivery.
        RateMeHelper.RateMeHelperImpl.onRatingUpdated(this, ratingUpdatedEvent.getResponse());
    }
}
