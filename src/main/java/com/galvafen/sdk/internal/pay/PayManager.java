/*
 * Lazy singleton that runs Alipay payments off the calling thread and fans out the results. pay
 * starts a new thread per call with a PayRunnable, whose result comes back through handler to
 * PayHandler. PayHandler then calls notifyPayResult, which passes the result to each
 * PayResultListener that CoreInnerSDK returns.
 */
package com.galvafen.sdk.internal.pay;

import android.os.Handler;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.internal.identity.PayResultListener;

/**
 * 支付管理类
 */
public class PayManager {

    private static PayManager instance = null;

    private PayManager() {
    }

    final void notifyPayResult(int resultCode, String msg) {

        for(PayResultListener listener : CoreInnerSDK.getInstance().getOrCreateListeners(PayResultListener.class)) {
            listener.onPayResult(resultCode, msg);
        }
    }

    /**
     * Created with the instance, so it runs on the looper of the thread that first calls
     * getInstance.
     */
    Handler handler = new PayHandler(this);

    public static PayManager getInstance() {
        if(instance == null) {
            instance = new PayManager();
        }

        return instance;
    }

    public void pay(String orderInfo) {
        PayRunnable payRunnable = new PayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
