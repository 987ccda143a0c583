/*
 * Keeps one shared upgrade entry and turns it into an update prompt. init stores the entry, and
 * updateApp later reads it to build an AlertDialog on the SDK's current activity. The dialog's
 * confirm button hands the download address to UpdateConfirmListener.
 */
package com.galvafen.sdk.utils.update;

import android.app.Activity;
import android.app.AlertDialog;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.model.bean.VariableSetting;

/**
 * 应用升级：提示框，确认后交给系统打开下载地址（由系统下载并安装）
 */
public class AppUpDateManger {
    private static AppUpDateManger instance;

    VariableSetting.Upgrade upgrade;

    private AppUpDateManger() {
    }

    /**
     * Lazily creates the single instance; synchronized so two first callers cannot each build one.
     */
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
     * Shows the prompt on the SDK activity; must run on the main thread, after init. Nothing is
     * shown while the activity is finishing.
     */
    public void updateApp() {
        Activity activity = CoreInnerSDK.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null version name leaves the title as the bare prefix, and a null content falls back
        // to the default question; the negative button has no listener, so it only dismisses.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (upgrade.getVersionName() == null ? "" : upgrade.getVersionName()))
                .setMessage(upgrade.getContent() == null ? "是否立即更新？" : upgrade.getContent())
                .setPositiveButton("立即更新", new UpdateConfirmListener(activity, upgrade.getDownloadUrl()))
                .setNegativeButton("以后再说", null)
                .setCancelable(true)
                .show();
    }
}
