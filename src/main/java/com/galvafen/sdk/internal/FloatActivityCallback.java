/*
 * Host-activity lifecycle hook registered by SdkUiController.initSdk. On resume it asks the
 * controller to show the float menu again when FloatMenuManager reports it active. On destroy it
 * has the controller remove its SDK listener and dismiss the exit dialog.
 */
package com.galvafen.sdk.internal;

import android.util.Log;

import com.galvafen.sdk.ActivityCallbackAdapter;
import com.galvafen.sdk.ui.view.widget.FloatMenuManager;

class FloatActivityCallback extends ActivityCallbackAdapter {
    final SdkUiController controller;
    FloatActivityCallback(SdkUiController controller) {
        this.controller = controller;
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.i("FloatView", "onResume");
        if (FloatMenuManager.getInstance().isActive()) {
            Log.i("FloatView", "onResume--->show");
            controller.showFloatMenu();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.i("FloatView", "onPause");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.removeListeners();
    }
}
