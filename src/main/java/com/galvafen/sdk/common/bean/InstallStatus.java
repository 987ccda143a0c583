/*
 * Plain int codes for how the app's install changed, so they can be stored and compared as
 * numbers.
 */
package com.galvafen.sdk.common.bean;

/**
 * 安装状态，见 ApkInstallStateUtils.getInstallStatusByKey
 */
public final class InstallStatus {
    /** 无变化 */
    public static final int DEFAULT = 0;
    /** 首次安装 */
    public static final int NEW = 1;
    /** 同包升级 */
    public static final int UPGRADE = 2;
    /** 换包覆盖安装 */
    public static final int COVER = 3;

    /**
     * Private so that no instance is ever created and the class only groups the constants.
     */
    private InstallStatus() {
    }
}
