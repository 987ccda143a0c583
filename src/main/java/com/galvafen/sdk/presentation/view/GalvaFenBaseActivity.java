/*
 * Base activity for the SDK's screens. On creation it drops the open animation and the title bar
 * and sets orientation from an SDK flag. It also owns one progress dialog that is built only when
 * first needed. showProgressDialog hands a ProgressDialogTask to the UI thread, which creates the
 * dialog on first use and shows it. The other dialog methods act only when that dialog already
 * exists, and onDestroy dismisses it so it does not outlive the window.
 */
package com.galvafen.sdk.presentation.view;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.galvafen.sdk.CoreInnerSDK;

/**
 * Activity基类
 */
public class GalvaFenBaseActivity extends FragmentActivity {
    /**
     * Package-visible so ProgressDialogTask can create and store it; it stays null until the first
     * showProgressDialog task has run.
     */
    GalvaFenProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(0, 0);
        // This must run before any setContentView; subclasses such as GalvaFenMainActivity set
        // their content only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // No orientation is requested at all on API level 26 (O). On every other level the SDK
        // parameter key_isLandScape picks sensor landscape, and a false flag or a null intent
        // falls back to sensor portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (getIntent() != null && CoreInnerSDK.getInstance().getSdkParams().getBoolean("key_isLandScape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    }

    public void showProgressDialog(boolean cancelable) {
        runOnUiThread(new ProgressDialogTask(this, cancelable));
    }

    public void setProgressCancelable(boolean cancelable) {
        if (progressDialog != null)
            progressDialog.setCancelable(cancelable);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }
}
