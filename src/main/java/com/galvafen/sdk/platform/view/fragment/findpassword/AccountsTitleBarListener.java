/*
 * Sets up the title bar for the account entry step. The back button hands off to the activity's
 * own back handling, the close button does nothing, and the title comes from the "xy_find_pwd"
 * string resource.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.platform.view.fragment.BaseTitleBarCallback;

class AccountsTitleBarListener extends BaseTitleBarCallback {
    final PasswordFindAccountsFragment fragment;

    AccountsTitleBarListener(PasswordFindAccountsFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onBackClick(View v) {
        fragment.activity.onBackPressed();
    }

    /**
     * The body is empty, so tapping close has no effect on this step.
     */
    @Override
    public void onCloseClick(View v) {

    }

    @Override
    public void setTitle(TextView textView, ImageButton backButton, ImageButton closeButton) {
        textView.setText(GalvaFenResourceUtils.getString(fragment.activity, "xy_find_pwd"));
    }
}
