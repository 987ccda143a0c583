/*
 * Negative button of the pay exit dialog. It closes the dialog, reports code 1000012 with "pay
 * cancel" to the SDK result listener, then finishes the pay activity.
 */
package com.galvafen.sdk.presentation.view.activity;

import android.content.DialogInterface;

import com.galvafen.sdk.CoreInnerSDK;

class PayCancelClickListener implements DialogInterface.OnClickListener {
    final GalvaFenPayActivity activity;

    PayCancelClickListener(GalvaFenPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        CoreInnerSDK.getInstance().onResult(1000012, "pay cancel");
        activity.finish();
    }
}
