/*
 * Handles the exit dialog's cancel button. It dismisses the dialog through the controller held by
 * the runnable and reports no result.
 */
package com.galvafen.sdk.internal;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
    final ExitDialogRunnable dialogRunnable;
    ExitCancelListener(ExitDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }
    @Override
    public void onClick(View v) {
        dialogRunnable.controller.dismissExitDialog();
    }
}
