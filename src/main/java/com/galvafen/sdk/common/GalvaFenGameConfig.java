/*
 * Holds the settings a game passes in at start-up as plain mutable fields: debug and floating-menu
 * flags, screen orientation, and the app id and key. Nothing is checked when a value is set, and
 * unset fields keep Java defaults (false, 0, null).
 */
package com.galvafen.sdk.common;

/**
 * 接入方传给 GalvaFenGameSDK.init 的配置
 */
public class GalvaFenGameConfig {
    private boolean debugState;
    private boolean showFloat;
    /**
     * 1 竖屏，2 横屏（同 Configuration.ORIENTATION_PORTRAIT / ORIENTATION_LANDSCAPE）
     */
    private int orientation;
    private String appId;
    /**
     * Read back through getAppKey, which returns null until setAppKey is called.
     */
    private String appKey;

    public boolean isDebugState() {
        return debugState;
    }

    public void setDebugState(boolean debugState) {
        this.debugState = debugState;
    }

    public boolean isShowFloat() {
        return showFloat;
    }

    public void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
