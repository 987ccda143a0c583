/*
 * Confirm handler for the web pay leave dialog: it closes the dialog, pops the pay page back to
 * the previous fragment, then notifies every PayResultListener.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.content.DialogInterface;

final class ConfirmLeaveListener implements DialogInterface.OnClickListener{
    final GalvaFenWebPayFragment fragment;

    ConfirmLeaveListener(GalvaFenWebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.fragment.popFragment();
        // Listeners are notified only after the fragment has been popped, so they see the previous
        // screen already restored.
        this.fragment.notifyListeners(1000011, "pay wait...!");
    }
}
