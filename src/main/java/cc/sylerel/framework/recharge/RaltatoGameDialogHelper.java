/*
 * Two static helpers that build and show a RaltatoAlertDailog with a message, a listener and an
 * optional cancel button. The second one also passes a custom cancel label and null for the other
 * three texts.
 */
package cc.sylerel.framework.recharge;

import android.content.Context;

public class RaltatoGameDialogHelper {

    public static void createGameDialog(Context context, String msg, boolean isCancel, RaltatoAlertDailog.GameDialogListener listener){
        final RaltatoAlertDailog dialog = new RaltatoAlertDailog(context);
        dialog.setMessage(msg);
        dialog.setDialogListener(listener);
        dialog.setCancelButtonShow(isCancel);
        dialog.show();
    }
    
    public static void createCustomCancelDialog(Context context, String msg, boolean isCancel, String cancel, RaltatoAlertDailog.GameDialogListener listener){
        final RaltatoAlertDailog dialog = new RaltatoAlertDailog(context);
        dialog.setMessage(msg);
        dialog.setDialogListener(listener);
        dialog.setCancelButtonShow(isCancel);
        // Only the fourth argument, the cancel label, is given a value.
        dialog.replaceResource(null, null, null, cancel);
        dialog.show();
    }
    
}
