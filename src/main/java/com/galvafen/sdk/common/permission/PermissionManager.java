/*
 * Answers whether the host app holds the phone-state and network-state permissions, checked at
 * call time against the context held by CoreInnerSDK. Both queries go through granted, so before
 * the SDK has a context every answer is false rather than an exception. Results are not cached, so
 * a permission granted later shows up on the next call.
 */
package com.galvafen.sdk.common.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.galvafen.sdk.CoreInnerSDK;

/**
 * 查询 SDK 所在应用是否已获得权限
 */
public class PermissionManager {
    private static PermissionManager instance;

    private PermissionManager() {
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public boolean hasPhonePermission() {
        // READ_PHONE_STATE is a runtime permission that the user can grant or revoke while the app
        // runs.
        return granted(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The network-state permission, which DeviceUtils.isNetworkAvailable needs for its query.
     */
    public boolean hasWifiPermission() {
        return granted(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * False before the SDK has a context.
     */
    private boolean granted(String permission) {
        Context context = CoreInnerSDK.getInstance().getContext();
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
