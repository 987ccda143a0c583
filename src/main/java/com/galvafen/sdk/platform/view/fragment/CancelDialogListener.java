/*
 * Click handler for the leave dialog's cancel button in the web pay fragment; it only dismisses
 * the dialog, so the payment page stays open.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener{
    final GalvaFenWebPayFragment fragment;

    CancelDialogListener(GalvaFenWebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
