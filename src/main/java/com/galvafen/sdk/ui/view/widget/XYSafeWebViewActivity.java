/*
 * Hosts one WebView with JavaScript and DOM storage on and a SafeWebViewClient; back walks the
 * page history before closing the activity.
 */
package com.galvafen.sdk.ui.view.widget;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

/**
 * Opens the page named by the "KEY_WEB_VIEW_URL" extra (the customer chat) in a WebView.
 */
public class XYSafeWebViewActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GalvaFenResourceUtils.getLayout(this, "xy_activity_safe_web_view"));
        webView = (WebView) findViewById(GalvaFenResourceUtils.getId(this, "xy_safe_web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new SafeWebViewClient(this));
        // The URL extra is read only here in onCreate.
        webView.loadUrl(getIntent().getStringExtra("KEY_WEB_VIEW_URL"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView's resources are released along with the
        // activity.
        webView.destroy();
        super.onDestroy();
    }
}
