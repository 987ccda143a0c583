/*
 * Builds and shows the exit dialog on the UI thread, where SdkUiController.showExitDialog posts
 * it. The dialog is created once, stored in controller.exitDialog and reused on later runs. Its
 * cancel and confirm buttons get listeners that reach back to the controller through this
 * runnable.
 */
package com.galvafen.sdk.internal;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.internal.identity.DialogHelper;

class ExitDialogRunnable implements Runnable {
    final SdkUiController controller;
    final boolean cancelable;
    ExitDialogRunnable(SdkUiController controller,boolean cancelable) {
        this.controller = controller;
        this.cancelable = cancelable;
    }
    @Override
    public void run() {
        // Nothing is created or shown while the host activity is finishing.
        if (!CoreInnerSDK.getInstance().getContext().isFinishing()) {
            if (null == controller.exitDialog) {
                controller.exitDialog = DialogHelper.createDialog(
                        CoreInnerSDK.getInstance().getContext(),
                        GalvaFenResourceUtils.getLayout(
                                CoreInnerSDK.getInstance().getContext(),
                                "xy_dialog_exit_view"));
                controller.exitDialog.findViewById(GalvaFenResourceUtils.getId(CoreInnerSDK.getInstance().getContext(), "xy_btn_cancel"))
                        .setOnClickListener(new ExitCancelListener(this));
                controller.exitDialog.findViewById(GalvaFenResourceUtils.getId(CoreInnerSDK.getInstance().getContext(), "xy_btn_confirm"))
                        .setOnClickListener(new ExitConfirmListener(this));
                // Cancelability is applied only when the dialog is first built. A later run with a
                // different flag keeps the first setting.
                controller.exitDialog.setCancelable(cancelable);
            }
            controller.exitDialog.show();
        }
    }
}
