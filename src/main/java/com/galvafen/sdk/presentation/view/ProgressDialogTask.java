/*
 * Runnable posted by GalvaFenBaseActivity.showProgressDialog that builds the activity's dialog
 * once, reuses it on later calls, applies the requested cancelable flag and shows it.
 */
package com.galvafen.sdk.presentation.view;

class ProgressDialogTask implements Runnable {
    final GalvaFenBaseActivity activity;
    final boolean cancelable;

    ProgressDialogTask(GalvaFenBaseActivity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        // Nothing is shown once the activity is finishing, so no dialog gets attached to a closing
        // window.
        if (!activity.isFinishing()) {
            if (activity.progressDialog == null) {
                activity.progressDialog = GalvaFenProgressDialog.create(activity);
            }
            activity.progressDialog.setCancelable(cancelable);
            activity.progressDialog.show();
        }
    }
}
