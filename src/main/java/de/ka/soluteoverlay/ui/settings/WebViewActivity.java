/*
 * Shows the page whose URL comes in the "action_url" extra, in a WebView with JavaScript turned
 * off, and makes the toolbar's navigation button act as Back.
 */
package de.ka.soluteoverlay.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.ka.soluteoverlay.R;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        webView = findViewById(R.id.web_view);
        // JavaScript stays off for every page, including pages reached by links.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        // The page to show is chosen by whoever starts this activity, through the "action_url"
        // extra.
        webView.loadUrl(getIntent().getStringExtra("action_url"));

        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the activity rather than stepping back through the WebView's
                // history.
                onBackPressed();
            }
        });
    }
}
