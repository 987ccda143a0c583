/*
 * Confirm handler of PayResultDialog: it dismisses the dialog, passes the dialog's stored result
 * code and message to CoreInnerSDK.onResult, then finishes the activity hosting the dialog.
 */
package com.galvafen.sdk.presentation.view.payresult;

import android.view.View;

import com.galvafen.sdk.CoreInnerSDK;

class PayResultClickListener implements View.OnClickListener {
    final PayResultDialog dialog;

    PayResultClickListener(PayResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CoreInnerSDK.getInstance().onResult(dialog.resultCode, dialog.resultMessage);
        dialog.activity.finish();
    }
}
