/*
 * Sets up the title bar for the register screen. It takes the title from the xy_sign_title string,
 * sends back clicks to the activity's onBackPressed and ignores close clicks. It leaves the
 * visibility of both buttons unchanged.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

class RegisterTitleBarActions extends BaseTitleBarCallback {

    final GalvaFenRegisterFragment registerFragment;

    RegisterTitleBarActions(GalvaFenRegisterFragment registerFragment) {
        super(registerFragment);
        this.registerFragment = registerFragment;
    }

    @Override
    public void onBackClick(View view) {
        registerFragment.activity.onBackPressed();
    }

    @Override
    public void onCloseClick(View view) {
    }

    @Override
    public void setTitle(TextView titleView, ImageButton backButton, ImageButton closeButton) {
        titleView.setText(GalvaFenResourceUtils.getString(registerFragment.activity, "xy_sign_title"));
    }
}
