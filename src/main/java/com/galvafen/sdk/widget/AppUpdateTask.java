/*
 * Runs the app update step. It reads the settings object that SdkConfigInitTask fills, and acts
 * only when that object has an upgrade entry. It first logs an update event with the entry's
 * version name, then starts the update.
 */
package com.galvafen.sdk.widget;

import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.utils.update.AppUpDateManger;

class AppUpdateTask extends Task {
    final SDKSettingManager settingManager;

    AppUpdateTask(SDKSettingManager settingManager, String mark, boolean printEx) {
        super(mark, printEx);
        this.settingManager = settingManager;
    }

    @Override
    public void run() {
        // Without an upgrade entry the task does nothing. The manager receives the entry through
        // init before updateApp is called.
        if (settingManager.variableSetting.getUpgrade() != null) {
            GameDataProxy.getInstance().addUpdateEvent(settingManager.variableSetting.getUpgrade().getVersionName());
            AppUpDateManger.getInstance().init(settingManager.variableSetting.getUpgrade());
            AppUpDateManger.getInstance().updateApp();
        }
    }
}
