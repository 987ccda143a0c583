/*
 * Sets up the title bar for the user center. It sets the xy_user_center_title text, hides the back
 * button, shows the close button and maps close clicks to the activity's onBackPressed. Back
 * clicks do nothing, which fits the hidden back button.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

class UserCenterTitleBarActions extends BaseTitleBarCallback {

    final GalvaFenUserCenterFragment userCenterFragment;

    UserCenterTitleBarActions(GalvaFenUserCenterFragment userCenterFragment) {
        super(userCenterFragment);
        this.userCenterFragment = userCenterFragment;
    }

    @Override
    public void onBackClick(View view) {
    }

    @Override
    public void onCloseClick(View view) {
        userCenterFragment.activity.onBackPressed();
    }

    @Override
    public void setTitle(TextView titleView, ImageButton backButton, ImageButton closeButton) {
        titleView.setText(GalvaFenResourceUtils.getString(userCenterFragment.activity, "xy_user_center_title"));
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }


}
