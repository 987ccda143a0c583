/*
 * Builds a Dialog styled with the "xy_dialog" style, looked up by name, and fills it with the
 * given layout. The caller shows and dismisses it.
 */
package com.galvafen.sdk.internal.identity;

import android.app.Activity;
import android.app.Dialog;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

public class DialogHelper {

    public static Dialog createDialog(Activity context, int viewResId) {

        Dialog dialog = new Dialog(context, GalvaFenResourceUtils.getStyle(context, "xy_dialog"));
        dialog.setContentView(viewResId);
        return dialog;
    }

}
