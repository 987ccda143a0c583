/*
 * Title bar behaviour for the account-binding fragment: the back button runs the host activity's
 * onBackPressed, the close button finishes that activity, and the title comes from a string
 * resource.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

class AccountBindTitleBarCallback extends BaseTitleBarCallback {
    final GalvaFenAccountBindFragment bindFragment;

    AccountBindTitleBarCallback(GalvaFenAccountBindFragment fragment) {
        super(fragment);
        this.bindFragment = fragment;
    }

    @Override
    public void onBackClick(View backButton) {
        bindFragment.mainActivity.onBackPressed();
    }

    @Override
    public void onCloseClick(View closeButton) {
        bindFragment.mainActivity.finish();
    }

    @Override
    public void setTitle(TextView titleText, ImageButton backButton, ImageButton closeButton) {
        // Only the title text is filled in; the back and close buttons are left in whatever state
        // the layout gives them.
        titleText.setText(GalvaFenResourceUtils.getString(bindFragment.mainActivity, "xy_account_bind_title"));
    }
}
