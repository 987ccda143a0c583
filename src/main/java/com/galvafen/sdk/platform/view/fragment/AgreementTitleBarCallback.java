/*
 * Title bar behavior for the agreement page: it shows the agreement title with only the back
 * button visible, and a back or close tap both call the host activity's onBackPressed.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

class AgreementTitleBarCallback extends BaseTitleBarCallback {

    final GalvaFenAgreementFragment agreementFragment;

    AgreementTitleBarCallback(GalvaFenAgreementFragment agreementFragment) {
        super(agreementFragment);
        this.agreementFragment = agreementFragment;
    }

    @Override
    public void onBackClick(View view) {
        agreementFragment.activity.onBackPressed();
    }

    @Override
    public void onCloseClick(View view) {
        // Close is hidden in setTitle, and it leaves the page the same way back does.
        agreementFragment.activity.onBackPressed();
    }

    @Override
    public void setTitle(TextView titleView, ImageButton backButton, ImageButton closeButton) {
        titleView.setText(GalvaFenResourceUtils.getString(agreementFragment.activity, "xy_agreement_title"));
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
    }
}
