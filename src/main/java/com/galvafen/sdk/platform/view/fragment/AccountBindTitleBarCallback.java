package com.galvafen.sdk.platform.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

class AccountBindTitleBarCallback extends BaseTitleBarCallback {
    final GalvaFenAccountBindFragment fragment4;

    AccountBindTitleBarCallback(GalvaFenAccountBindFragment fragment) {
        super(fragment);
        this.fragment4 = fragment;
    }

    @Override
    public void onBackClick(View backButton) {
        fragment4.mainActivity.onBackPressed();
    }

    @Override
    public void onCloseClick(View closeButton) {
        fragment4.mainActivity.finish();
    }

    @Override
    public void setTitle(TextView titleText, ImageButton backButton, ImageButton closeButton) {
        titleText.setText(GalvaFenResourceUtils.getString(fragment4.mainActivity, "xy_account_bind_title"));
    }
}
