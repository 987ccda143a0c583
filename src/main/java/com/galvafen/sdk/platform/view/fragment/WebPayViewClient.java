package com.galvafen.sdk.platform.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvafen.sdk.common.GalvaFenToast;

/**
 * Web pages of the H5 payment stay in the WebView; an app link (weixin://, alipays://...) goes
 * to the system, and a toast tells when no app takes it.
 */
class WebPayViewClient extends WebViewClient {
    final GalvaFenWebPayFragment fragment;

    WebPayViewClient(GalvaFenWebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            fragment.getActivity().startActivity(intent);
        } catch (Exception e) {
            GalvaFenToast.showToastShort(fragment.getActivity(), "未安装支付应用，无法完成支付");
        }
        return true;
    }
}
