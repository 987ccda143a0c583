/*
 * Runs one Alipay order on a worker thread. PayTask.payV2 blocks until the payment finishes, and
 * the result map is then posted to PayManager's handler, where PayHandler reads it.
 */
package com.galvafen.sdk.internal.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.galvafen.sdk.CoreInnerSDK;

import java.util.Map;

class PayRunnable implements Runnable {

    final String orderInfo;
    final PayManager manager;

    PayRunnable(PayManager manager, String orderInfo) {
        this.manager = manager;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(CoreInnerSDK.getInstance().getContext());
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(orderInfo, true);

        // 将支付结果交给主线程处理
        Message msg = new Message();
        // what must be 1 to match PayHandler's Alipay case; msg.obj must stay the result map.
        msg.what = 1;
        msg.obj = result;

        manager.handler.sendMessage(msg);
    }
}
