/*
 * Lazy singleton that starts a WeChat payment from server-signed order fields. pay checks that
 * WeChat is installed, copies appid, partnerid, prepayid, package, noncestr, timestamp and sign
 * unchanged from the JSON into a PayReq, registers the appid and sends the request. The payment
 * result is not handled in this class.
 */
package com.galvafen.sdk.internal.pay;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;

public class WeChatPayer {

    private static WeChatPayer instance = null;

    private String appId = null;
    private final IWXAPI api;

    private WeChatPayer() {

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(CoreInnerSDK.getInstance().getContext(), null);
    }

    public static WeChatPayer getInstance() {

        if(instance == null) {
            instance = new WeChatPayer();
        }

        return instance;
    }

    public void pay(JSONObject payPostJson) {

        // Without WeChat installed, the user sees only a toast and no result code is reported.
        if (!api.isWXAppInstalled()) {
            GalvaFenToast.showToastLong(CoreInnerSDK.getInstance().getContext(), "您尚未安装\"微信App\",请先安装后再返回支付");
            return;
        }

        // A missing key gives null from fastjson's getString, and that null is copied into the
        // request unchanged.
        appId = payPostJson.getString("appid");
        String partnerId = payPostJson.getString("partnerid");
        String prepayId = payPostJson.getString("prepayid");
        String packageValue = payPostJson.getString("package");
        String nonceStr = payPostJson.getString("noncestr");
        String timestamp = payPostJson.getString("timestamp");
        String sign = payPostJson.getString("sign");
        // Registration comes before sendReq so the request is sent under this order's app id.
        api.registerApp(appId);

        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timestamp;
        request.sign = sign;
        api.sendReq(request);

    }
}
