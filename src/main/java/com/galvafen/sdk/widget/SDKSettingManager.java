package com.galvafen.sdk.widget;

import com.galvafen.sdk.common.manager.thread.ThreadPoolManager;
import com.galvafen.sdk.model.bean.VariableSetting;

/**
 * 服务端下发配置的持有者
 */
public class SDKSettingManager {
    private static SDKSettingManager instance;

    /**
     * Written by SdkConfigInitTask on a 200 reply; null until then.
     */
    volatile VariableSetting variableSetting;

    private SDKSettingManager() {
    }

    public static synchronized SDKSettingManager getInstance() {
        if (instance == null) {
            instance = new SDKSettingManager();
        }
        return instance;
    }

    /**
     * The settings from the server, or default settings (no pay types, no guest button, no upgrade)
     * while none have arrived.
     */
    public VariableSetting getVariableSetting() {
        VariableSetting setting = variableSetting;
        return setting != null ? setting : new VariableSetting();
    }

    /**
     * Fetches the settings on the thread pool (SdkConfigInitTask), then runs AppUpdateTask on the
     * main thread if they arrived.
     */
    public void initSetting() {
        ThreadPoolManager.getInstance().executeRunnable(new SettingInitRunnable(this));
    }
}
