/*
 * Contract a fragment's title bar relies on: subclasses decide what back and close taps do and
 * fill in the title bar views through setTitle.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public abstract class BaseTitleBarCallback {
    final BaseCompatFragment fragment;

    public BaseTitleBarCallback(BaseCompatFragment fragment) {
        this.fragment = fragment;
    }

    public abstract void onBackClick(View backButton);

    public abstract void onCloseClick(View closeButton);

    public abstract void setTitle(TextView titleText, ImageButton backButton, ImageButton closeButton);
}
