/*
 * Handles the exit dialog's confirm button. It hides the float menu, dismisses the dialog, then
 * passes result code -1 with "exit!" to CoreInnerSDK.onResult.
 */
package com.galvafen.sdk.internal;

import android.view.View;

import com.galvafen.sdk.CoreInnerSDK;

class ExitConfirmListener implements View.OnClickListener {
    final ExitDialogRunnable dialogRunnable;
    ExitConfirmListener(ExitDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }
    @Override
    public void onClick(View v) {
        dialogRunnable.controller.hideFloatMenu();
        dialogRunnable.controller.exitDialog.dismiss();
        CoreInnerSDK.getInstance().onResult(-1, "exit!");
    }
}
