/*
 * Sets the captcha screen's title text to the change-phone title and passes the back button to the
 * hosting activity.
 */
package com.galvafen.sdk.platform.view.fragment.changephone;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.platform.view.fragment.BaseTitleBarCallback;

class CaptchaTitleBarCallback extends BaseTitleBarCallback {

    final ChangePhoneCaptchaFragment fragment;

    CaptchaTitleBarCallback(ChangePhoneCaptchaFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override public void onCloseClick(View v) {

    }

    @Override public void onBackClick(View v) {
        // This delegates to the activity rather than popping the fragment itself, so whatever the
        // activity does on back also applies on this screen.
        fragment.activity.onBackPressed();
    }

    @Override public void setTitle(TextView titleTV, ImageButton backButton, ImageButton closeButton) {
        titleTV.setText(GalvaFenResourceUtils.getString(fragment.activity, "xy_change_phone_number"));
    }

}
