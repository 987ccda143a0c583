/*
 * WebViewClient for XYSafeWebViewActivity that keeps web links inside the WebView and hands every
 * other scheme to the system. A link of another scheme always ends the activity afterwards,
 * whether the launch worked or not.
 */
package com.galvafen.sdk.ui.view.widget;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvafen.sdk.CoreInnerSDK;

class SafeWebViewClient extends WebViewClient {
    final XYSafeWebViewActivity activity;
    SafeWebViewClient(XYSafeWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("XYSafeWebViewActivity", url);

        // Any URL starting with "http", including https, is loaded in the same view.
        if (url.startsWith("http") || url.startsWith("https")) {
            // 在当前页面加载，此方法返回true时表示由主程序进行处理
            view.loadUrl(url);
        } else {
            try {
                // 非http链接交由系统打开
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (final Exception e) {
                // A failed launch shows its toast through the SDK context's runOnUiThread.
                CoreInnerSDK.getInstance().getContext().runOnUiThread(new ToastRunnable(this, e));
            }

            // Finishes the activity for every non-http URL, including after a failed launch.
            activity.finish();
        }

        return true; //返回true表示由主程序进行处理
    }
}
