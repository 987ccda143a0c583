/*
 * Turns messages from payment threads into results on the handler's thread. Message what 1 carries
 * the Alipay result map, whose status is mapped to a PayManager.notifyPayResult call; what 2 shows
 * msg.obj in a short toast; other values are ignored. The no-argument Handler constructor binds it
 * to the looper of the thread that creates PayManager.
 */
package com.galvafen.sdk.internal.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.LogUtils;

import java.util.Map;

class PayHandler extends Handler {

    PayHandler(PayManager manager) {
        this.manager = manager;
    }

    final PayManager manager;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                LogUtils.d("支付结果：" + JSON.toJSONString(msg.obj));
                // The raw cast requires msg.obj to be the map that PayRunnable posts.
                PayResult payResult = new PayResult((Map) msg.obj);
                String resultStatus = payResult.getResultStatus();

                // Status "9000" gives 100009 and "8000" gives 1000011. Any other status, including
                // null (which TextUtils.equals tolerates), gives 1000010.
                if (TextUtils.equals(resultStatus, "9000")) {
                    manager.notifyPayResult(100009, "pay success!");
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    manager.notifyPayResult(1000011, "pay wait...");
                } else {
                    manager.notifyPayResult(1000010, "pay fail!");
                }
                break;
            }
            case 2: {
                GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(),
                        "检查结果为：" + msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
