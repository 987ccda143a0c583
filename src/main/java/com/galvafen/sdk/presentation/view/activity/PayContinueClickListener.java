/*
 * Positive button of the pay exit dialog. It only dismisses the dialog, leaving the pay activity
 * and its fragments as they were so payment can continue.
 */
package com.galvafen.sdk.presentation.view.activity;

import android.content.DialogInterface;

class PayContinueClickListener implements DialogInterface.OnClickListener {
    final GalvaFenPayActivity activity;

    PayContinueClickListener(GalvaFenPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
