/*
 * Runnable that shows a fixed long toast saying the page could not be opened, then prints the
 * caught exception's stack trace.
 */
package com.galvafen.sdk.ui.view.widget;

import android.widget.Toast;

import com.galvafen.sdk.CoreInnerSDK;

class ToastRunnable implements Runnable {
    final SafeWebViewClient owner;
    final Exception error;
    ToastRunnable(SafeWebViewClient owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }
    @Override
    public void run() {
        Toast.makeText(CoreInnerSDK.getInstance().getContext(), "未知页面，打开失败", Toast.LENGTH_LONG).show();
        error.printStackTrace();
    }
}
