package com.galvafen.sdk.utils.update;

import android.app.Activity;
import android.app.AlertDialog;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.manager.thread.ThreadPoolManager;
import com.galvafen.sdk.model.bean.VariableSetting;

/**
 * 应用升级：提示框，确认后下载 apk 到缓存目录并打开安装
 */
public class AppUpDateManger {
    private static AppUpDateManger instance;

    VariableSetting.Upgrade upgrade;

    private AppUpDateManger() {
    }

    public static synchronized AppUpDateManger getInstance() {
        if (instance == null) {
            instance = new AppUpDateManger();
        }
        return instance;
    }

    public void init(VariableSetting.Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * Shows the prompt on the SDK activity; must run on the main thread. Nothing is shown without
     * upgrade data or while the activity is finishing.
     */
    public void updateApp() {
        Activity activity = CoreInnerSDK.getInstance().getContext();
        if (upgrade == null || activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (upgrade.getVersionName() == null ? "" : upgrade.getVersionName()))
                .setMessage(upgrade.getContent() == null ? "是否立即更新？" : upgrade.getContent())
                .setPositiveButton("立即更新", new UpdateConfirmListener(this))
                .setNegativeButton("以后再说", null)
                .setCancelable(true)
                .show();
    }

    /**
     * Downloads on the thread pool; the install screen opens when the file is complete.
     */
    void download() {
        Activity activity = CoreInnerSDK.getInstance().getContext();
        if (upgrade == null || activity == null) {
            return;
        }
        ThreadPoolManager.getInstance().executeRunnable(new ApkDownloadRunnable(activity, upgrade.getDownloadUrl()));
    }
}
