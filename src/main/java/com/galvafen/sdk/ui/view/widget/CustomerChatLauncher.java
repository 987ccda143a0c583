/*
 * Opens the customer-support chat page inside XYSafeWebViewActivity, passing the chat URL from
 * SDKSettingManager under the extra "KEY_WEB_VIEW_URL", but only when hasQqInstalled finds one of
 * its listed packages on the device. If none is found, it shows a long toast built from the string
 * resource "xy_toast_hit_install_qq_or_tim".
 */
package com.galvafen.sdk.ui.view.widget;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.util.List;

public class CustomerChatLauncher {

    //region qq check

    /**
     * 判断设备是否安装有qq客户端
     *
     * @return 安装了QQ或TIM时返回true
     */
    private static boolean hasQqInstalled() {
        // 获取已安装的程序包列表
        List<PackageInfo> packages = CoreInnerSDK.getInstance().getContext()
                .getPackageManager().getInstalledPackages(0);
        // getInstalledPackages is checked for null before the scan, and a null list counts as not
        // installed.
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);

                String packageName = packageInfo.packageName;
                // Each installed package name is compared with four exact names, and the first
                // match ends the scan.
                if (packageName.equals("com.tencent.mobileqq")
                        || packageName.equals("com.tencent.tim")
                        || packageName.equals("com.tencent.qqlite")
                        || packageName.equals("com.tencent.mobileqqi")
                        ) {
                    return true;
                }
            }
        }
        // Reached only when the list is null or no package name matched.
        return false;
    }

    //endregion

    public static void openCustomerChat() {
        if (hasQqInstalled()) {
            Intent intent = new Intent(CoreInnerSDK.getInstance().getContext(), XYSafeWebViewActivity.class);
            intent.putExtra("KEY_WEB_VIEW_URL", SDKSettingManager.getInstance().getVariableSetting().getSupport().getCustomerChatUrl());
            CoreInnerSDK.getInstance().getContext().startActivity(intent);
        } else {
            Toast.makeText(CoreInnerSDK.getInstance().getContext(),
                    GalvaFenResourceUtils.getString(CoreInnerSDK.getInstance().getContext(), "xy_toast_hit_install_qq_or_tim"), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
