/*
 * Handles the server's reply to the create-order request sent by
 * GalvaFenPayActivity.createPayOrder. On success the reply is tagged with the chosen channel and
 * stored as the activity's payOrder. The recharge real-name setting then picks between paying at
 * once and showing identity auth first. On failure the SDK listener is told and the user sees the
 * message.
 */
package com.galvafen.sdk.presentation.view.activity;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.internal.pay.PayChannel;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.widget.SDKSettingManager;

class CreateOrderCallback extends SDKCallback {
    final GalvaFenPayActivity activity;
    /**
     * Channel picked by the user; it is written into the reply so that startPayment can read it
     * back under the key paymentType.
     */
    final PayChannel paymentType;

    CreateOrderCallback(GalvaFenPayActivity activity, PayChannel paymentType) {
        this.activity = activity;
        this.paymentType = paymentType;
    }

    @Override
    public void onSuccess(Object obj) {
        handleOrderResponse((JSONObject)obj);
    }

    public void handleOrderResponse(JSONObject data) {
        activity.dismissProgressDialog();
        data.put("paymentType", paymentType);
        activity.payOrder = data;
        int rechargeRealName = SDKSettingManager.getInstance().getVariableSetting().getRechargeRealName();
        // Values 0 and any unknown value pay at once. Values 1 and 2 show identity auth, and 2
        // passes true so the auth screen gets a close button (see onIdentityClosed).
        switch(rechargeRealName){
            case 0:
                activity.startPayment(activity.payOrder);
                break;
            case 1:
                activity.showIdentityAuth(false);
                break;
            case 2:
                activity.showIdentityAuth(true);
                break;
            default:
                activity.startPayment(activity.payOrder);
                break;
        }
    }

    @Override
    public void onFail(int code, String msg) {
        activity.dismissProgressDialog();
        CoreInnerSDK.getInstance().onResult(1000010, "get order error!");
        // Network errors show no toast; every other failure shows the server's message.
        if (code != HttpUtil.CODE_NETWORK) {
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), msg);
        }
    }
}
