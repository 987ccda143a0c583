/*
 * Handles the confirm button of the update prompt: it closes the dialog, then starts an
 * ACTION_VIEW intent on the download address from the given activity, so whichever app handles
 * that address takes over.
 */
package com.galvafen.sdk.utils.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String downloadUrl;

    UpdateConfirmListener(Activity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
