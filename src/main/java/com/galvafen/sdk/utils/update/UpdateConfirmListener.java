package com.galvafen.sdk.utils.update;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final AppUpDateManger manager;

    UpdateConfirmListener(AppUpDateManger manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.download();
    }
}
