/*
 * Payment page shown in a WebView. newInstance stores the URL, body, HTTP method and channel and
 * builds the leave dialog; onCreateView then configures the WebView and loads the page. The
 * WXWEBPAY channel loads with a fixed referring page, while other channels use POST or GET, with
 * postData sent as the body or the query. A back press opens the leave dialog, whose confirm
 * button pops this fragment off the activity's fragment stack and notifies every
 * PayResultListener.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.internal.identity.PayResultListener;
import com.galvafen.sdk.internal.pay.PayChannel;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.presentation.view.activity.GalvaFenPayActivity;

import java.util.HashMap;
import java.util.Map;

public class GalvaFenWebPayFragment extends GalvaFenBaseFragment {

    private WebView webView;
    private String url;
    private String postData;
    private String method;
    private AlertDialog exitDialog;
    private GalvaFenPayActivity activity;
    //支付渠道
    PayChannel payType;

    public static GalvaFenWebPayFragment newInstance(final GalvaFenPayActivity activity, String url, String postData, String method, PayChannel payType) {
        GalvaFenWebPayFragment fragment = new GalvaFenWebPayFragment();
        fragment.activity = activity;
        fragment.postData = postData;
        fragment.url = url;
        fragment.method = method;
        fragment.payType = payType;
        // Has to come after the activity assignment, because the dialog builder uses
        // this.activity.
        fragment.createExitDialog();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(GalvaFenResourceUtils.getLayout(activity, "xy_fragment_web_pay_layout"), container, false);
        webView = (WebView) view.findViewById(GalvaFenResourceUtils.getId(activity, "xy_pay_webview"));
        // Settings, the JavaScript bridge and the client are set before loadUrl so they apply to
        // the very first page.
        initWebSettings();
        loadUrl();
        return view;
    }


    private void loadUrl() {
        if (payType == PayChannel.WXWEBPAY) {
            // On these releases the page is reached through a script redirect inside HTML loaded
            // under the fixed base URL, which makes that base page the referrer; on other releases
            // the Referer header is sent directly.
            if (isKitKat44()) {
                String webPayData = "<script>window.location.href=\"" + url + "\";</script>";
                webView.loadDataWithBaseURL("http://pay.vendor.example/mobile/mobilesdk.html", webPayData, "text/html", "utf-8", null);
            } else {
                Map<String, String> extraHeader = new HashMap<>();
                extraHeader.put("Referer", "http://pay.vendor.example/mobile/mobilesdk.html");
                webView.loadUrl(url, extraHeader);
            }
        } else {
            // Only the exact string "POST" selects postUrl; null or lowercase "post" falls through
            // to the GET branch.
            if ("POST".equals(method)) {
                if (StringUtils.isEmpty(postData)) {
                    webView.postUrl(url, null);
                } else {
                    // getBytes encodes with the platform default charset.
                    webView.postUrl(url, postData.getBytes());
                }
            } else {
                if (StringUtils.isEmpty(postData)) {
                    webView.loadUrl(url);
                } else {
                    // postData becomes the query string: a url U with postData a=1&b=2 loads
                    // U?a=1&b=2.
                    webView.loadUrl(url + "?" + postData);
                }
            }
        }
    }

    // 设置webView
    public void initWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        // Scripts on the page reach WebPayHolder under this name, and WebPayHolder holds a
        // reference to this fragment.
        webView.addJavascriptInterface(new WebPayHolder(this), "xiyousdk");
        webView.setWebViewClient(new WebPayViewClient(this));
    }


    public boolean isKitKat44() {
        // Matches exact release strings only, so "4.4" or "4.4.1" return false.
        return "4.4.3".equals(android.os.Build.VERSION.RELEASE) || "4.4.4".equals(android.os.Build.VERSION.RELEASE) || "4.4.2".equals(android.os.Build.VERSION.RELEASE);
    }

    public void createExitDialog() {
        // The positive button carries the cancel label and only dismisses; the negative button
        // confirms leaving through ConfirmLeaveListener.
        exitDialog = new AlertDialog.Builder(this.activity).setMessage("您是否要离开？").setPositiveButton("取消", new CancelDialogListener(this))
                .setNegativeButton("确定", new ConfirmLeaveListener(this)).create();
        // Touches outside the dialog do not close it, so leaving needs a button choice.
        exitDialog.setCanceledOnTouchOutside(false);
    }

    final void notifyListeners(final int code, final String msg) {
        // Delivers the same code and message to each PayResultListener the SDK returns for that
        // class.
        for (PayResultListener listener : CoreInnerSDK.getInstance().getOrCreateListeners(PayResultListener.class)) {
            listener.onPayResult(code, msg);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Every back press shows the dialog and returns true, so the fragment stays until the user
        // confirms in ConfirmLeaveListener.
        exitDialog.show();
        return true;
    }

    public void popFragment() {
        // Needs at least two entries in fragmentStack: the one before last is shown again in the
        // main container, then this fragment is removed. commitAllowingStateLoss lets this run
        // from a dialog click even after the activity has saved its state.
        Fragment lastFragment = activity.fragmentStack.get(activity.fragmentStack.size() - 2);
        activity.getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(activity, "xy_main_view"), lastFragment).commitAllowingStateLoss();
        activity.fragmentStack.remove(this);
    }
}
