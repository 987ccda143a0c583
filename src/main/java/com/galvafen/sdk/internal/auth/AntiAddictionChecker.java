/*
 * Eager singleton that posts the current SDK user id to the anti-addiction endpoint. It hands the
 * reply to a new AntiAddictionCallback, which decides the outcome.
 */
package com.galvafen.sdk.internal.auth;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

public class AntiAddictionChecker {

    private static AntiAddictionChecker instance = new AntiAddictionChecker();

    private AntiAddictionChecker() {}

    public static AntiAddictionChecker getInstance() {

        return instance;
    }

    public void checkAntiAddiction() {

        // Without a user id the check only logs: no request is sent and no result is reported.
        if(CoreInnerSDK.getInstance().getSdkUserId() == null) {
            LogUtils.d("uid is null");
            return;
        }

        BLRequestParam requestParam = new BLRequestParam();
        requestParam.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
        HttpUtil.getInstance().httpPost(Constant.SDK.URL.Universal.ANTI_ADDICTION, requestParam,
                new AntiAddictionCallback(this));

    }
}
