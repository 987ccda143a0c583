/*
 * Shows a single, non-cancelable waiting dialog and closes it again. Both calls share the static
 * sDialog.
 */
package cc.sylerel.framework.recharge;

import android.app.ProgressDialog;
import android.content.Context;

import cc.sylerel.framework.util.ResourcesUtil;

/**
 * The one waiting dialog shown while a pay request runs.
 */
public class AppProgressDialog {
    private static ProgressDialog sDialog;

    public static void showSecDialog(Context context) {
        // A second show while the dialog is visible does nothing, so there is never more than one.
        if (sDialog != null && sDialog.isShowing()) {
            return;
        }
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(ResourcesUtil.getStringFormResouse(context, "raltato_wait"));
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void closeSecDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            // Cleared even when already hidden, so the next show builds a fresh dialog on the new
            // context.
            sDialog = null;
        }
    }
}
