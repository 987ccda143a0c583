/*
 * Fetches the server settings and, only when they arrived, schedules the upgrade check on the main
 * thread.
 */
package com.galvafen.sdk.widget;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

/**
 * 后台拉取配置，拿到后在主线程检查升级
 */
class SettingInitRunnable implements Runnable {
    final SDKSettingManager settingManager;

    SettingInitRunnable(SDKSettingManager settingManager) {
        this.settingManager = settingManager;
    }

    @Override
    public void run() {
        // Called with run() on this same thread, so the fetch has finished before the null check
        // below reads its result.
        new SdkConfigInitTask(settingManager, "SdkConfigInitTask", true).run();
        if (settingManager.variableSetting != null) {
            AndroidUiExecutorUtils.execute(new AppUpdateTask(settingManager, "AppUpdateTask", true));
        }
    }
}
