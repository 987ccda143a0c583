/*
 * Fetches the SDK configuration with a synchronous POST and reports that init succeeded. On a 200
 * status it stores the parsed settings in the shared manager and copies two stats URLs into global
 * constants.
 */
package com.galvafen.sdk.widget;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.task.ExceptionTask;
import com.galvafen.sdk.model.bean.VariableSetting;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

class SdkConfigInitTask extends ExceptionTask {

    final SDKSettingManager settingManager;

    SdkConfigInitTask(SDKSettingManager settingManager, String mark, boolean printEx) {
        super(mark, printEx);
        this.settingManager = settingManager;
    }

    @Override
    public void IgnoreExceptionRun() {
        String result = HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.CONFIG_INIT, new BLRequestParam<>());
        // Success is reported once the request returns, before the status is checked, so a reply
        // without status 200 still signals success.
        CoreInnerSDK.getInstance().onResult(100001, "core sdk init success");
        JSONObject jsonObject = JSON.parseObject(result);
        // Only status 200 replaces the settings. Any other status keeps the earlier
        // variableSetting and URL values.
        if (jsonObject.getIntValue("status") == 200) {
            settingManager.variableSetting = jsonObject.getObject("data", VariableSetting.class);
            Constant.DATA.URL.ADDITION = settingManager.variableSetting.getSupport().getLinkStatsAdditionUrl();
            Constant.DATA.URL.WEB_SOCKET = settingManager.variableSetting.getSupport().getLinkStatsUrl();
        }
    }
}
