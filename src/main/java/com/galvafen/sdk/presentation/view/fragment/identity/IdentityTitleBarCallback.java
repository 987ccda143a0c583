/*
 * Title bar behavior for the identity bind screen: a back or close tap is passed to the fragment's
 * callbacks and does nothing while the matching callback is unset.
 */
package com.galvafen.sdk.presentation.view.fragment.identity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.platform.view.fragment.BaseTitleBarCallback;

class IdentityTitleBarCallback extends BaseTitleBarCallback {
    final IdentityAuthFragment authFragment;

    IdentityTitleBarCallback(IdentityAuthFragment authFragment) {
        super(authFragment);
        this.authFragment = authFragment;
    }

    @Override
    public void onBackClick(View backButton) {
        if (authFragment.backPressListener != null) {
            authFragment.backPressListener.onBack();
        }
    }

    @Override
    public void onCloseClick(View closeButton) {
        if (authFragment.fragmentCallback != null) {
            authFragment.fragmentCallback.onIdentityClosed();
        }
    }

    @Override
    public void setTitle(TextView titleText, ImageButton backButton, ImageButton closeButton) {
        titleText.setText(GalvaFenResourceUtils.getString(authFragment.activity, "xy_identity_auth_title"));
        // Each button shows only when its argument flag was true. Both flags default to hidden, so
        // a screen opened without arguments offers no way back from the title bar.
        backButton.setVisibility(authFragment.showBack ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(authFragment.showClose ? View.VISIBLE : View.GONE);
    }
}
