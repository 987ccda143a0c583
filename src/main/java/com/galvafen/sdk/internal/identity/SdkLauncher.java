package com.galvafen.sdk.internal.identity;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.galvafen.sdk.common.utils.LogUtils;

/**
 * 启动时向设备的 OAID 服务请求标识，OaidListener 收到后保存
 */
public class SdkLauncher {
    private static SdkLauncher instance;

    Context context;

    private SdkLauncher() {
    }

    public static synchronized SdkLauncher getInstance() {
        if (instance == null) {
            instance = new SdkLauncher();
        }
        return instance;
    }

    /**
     * A failure of the OAID service is only logged; DeviceUtils.getOAID then keeps what was stored
     * before ("" at first).
     */
    public void init(Context context) {
        this.context = context;
        try {
            int code = MdidSdkHelper.InitSdk(context, true, new OaidListener(this));
            LogUtils.d("oaid init code:" + code);
        } catch (Exception e) {
            LogUtils.e("oaid init fail", e);
        }
    }
}
