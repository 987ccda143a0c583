/*
 * Progress dialog whose style and layout are looked up by name at runtime; create is the factory
 * ProgressDialogTask uses, and it returns a dialog with its content set but not yet shown.
 */
package com.galvafen.sdk.presentation.view;

import android.app.Dialog;
import android.content.Context;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

public class GalvaFenProgressDialog extends Dialog {

    public GalvaFenProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static GalvaFenProgressDialog create(Context context) {
        GalvaFenProgressDialog dialog = new GalvaFenProgressDialog(context, GalvaFenResourceUtils.getStyle(context, "xy_progress_dialog"));
        dialog.setContentView(GalvaFenResourceUtils.getLayout(context, "xy_proress_dialog_layout"));
        return dialog;
    }
}
