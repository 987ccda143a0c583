/*
 * Turns the anti-addiction server reply into either an SDK result code or the real-name
 * authentication screen. AntiAddictionChecker creates one per request; onSuccess passes the reply
 * to handleAgeScope, which branches first on the CheckRealName setting and then on age_scope.
 * onFail reports the same code as age_scope 4.
 */
package com.galvafen.sdk.internal.auth;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.internal.SdkUiController;
import com.galvafen.sdk.widget.SDKSettingManager;

class AntiAddictionCallback extends SDKCallback {

    AntiAddictionCallback(AntiAddictionChecker checker) {
        this.checker = checker;
    }

    final AntiAddictionChecker checker;

    @Override
    public void onSuccess(Object data) {
        // The cast expects a fastjson JSONObject; any other payload type throws ClassCastException
        // here.
        handleAgeScope((JSONObject) data);

    }

    public void handleAgeScope(JSONObject reply) {
        // fastjson's getIntValue yields 0 for a missing key, so a reply without age_scope is
        // handled like 0. In the switch below, a value outside 0 to 4 matches no case, so neither
        // a result nor the authentication screen follows. For example, with the setting 2, scope 1
        // opens authentication; with any other setting, scope 1 reports 1000051.
        int ageScope = reply.getIntValue("age_scope");
        // 实名制设置为 2 时，只有 age_scope 为 4 直接回调，其余进入实名认证
        if (SDKSettingManager.getInstance().getVariableSetting().getCheckRealName() == 2) {
            if (ageScope == 4) {
                CoreInnerSDK.getInstance().onResult(1000054, "user teenagers");
            } else {
                SdkUiController.getInstance().authentication();
            }
        } else {
            switch (ageScope) {
                case 0:
                    SdkUiController.getInstance().authentication();
                    break;
                case 1:
                    CoreInnerSDK.getInstance().onResult(1000051, "user juvenile");
                    break;
                case 2:
                    CoreInnerSDK.getInstance().onResult(1000052, "user teenagers");
                    break;
                case 3:
                    CoreInnerSDK.getInstance().onResult(1000053, "user teenagers");
                    break;
                case 4:
                    CoreInnerSDK.getInstance().onResult(1000054, "user teenagers");
                    break;
            }
        }
    }

    @Override
    public void onFail(int code, String message) {

        // A failed request is reported with the same code as age_scope 4.
        CoreInnerSDK.getInstance().onResult(1000054,"user teenagers");
    }
}
