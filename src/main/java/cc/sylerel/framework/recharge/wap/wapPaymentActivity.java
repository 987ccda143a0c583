/*
 * Loads the pay page from the intent inside a JavaScript-enabled WebView. http and https links
 * stay in the view, and any other scheme goes to an external app through ACTION_VIEW. Back steps
 * through the page history before leaving the screen, and the WebView is destroyed together with
 * the activity.
 */
package cc.sylerel.framework.recharge.wap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.sylerel.framework.recharge.RaltatoGameDialogHelper;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.ResourcesUtil;

/**
 * Shows the wap pay page given in the extra "wapurl" (layout sylerel_pay_website). Links that are
 * not http(s), such as a pay app's scheme, go to the app that handles them. iv_logo closes the
 * page, the question icon shows the help message.
 */
public class wapPaymentActivity extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayoutId(this, "sylerel_pay_website"));
        mWebView = (WebView) findViewById(ResourcesUtil.getViewID(this, "sylerel_pay_webview"));
        // JavaScript is switched on for the pay pages loaded here.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load the http or https page itself.
                    return false;
                }
                try {
                    // Schemes such as a pay app's own link are handed to the system, which opens
                    // the app that handles them.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // When no app handles the link, the failure is only logged. true is still
                    // returned, so the WebView does not try to load the unknown scheme.
                    AKLogUtil.e("no app for " + url);
                }
                return true;
            }
        });
        findViewById(ResourcesUtil.getViewID(this, "iv_logo")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ResourcesUtil.getViewID(this, "sylerel_pay_iv_question")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RaltatoGameDialogHelper.createGameDialog(wapPaymentActivity.this,
                        ResourcesUtil.getStringFormResouse(wapPaymentActivity.this, "raltato_customer_center_content"),
                        false, null);
            }
        });
        String url = getIntent().getStringExtra("wapurl");
        AKLogUtil.d("wapurl = " + url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pay page's own history. Only when there is none left does
        // it close the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, which frees it together with the
        // activity.
        mWebView.destroy();
        super.onDestroy();
    }
}
