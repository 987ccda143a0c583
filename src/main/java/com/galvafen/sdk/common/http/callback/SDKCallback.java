package com.galvafen.sdk.common.http.callback;

/**
 * HttpUtil.httpPost 的回调，在主线程调用。
 * status 200 时 onSuccess(data)，否则 onFail(status, message, data)；网络失败 code 为 104；最后 onFinish()。
 */
public abstract class SDKCallback {

    /**
     * @param data the reply's "data": a fastjson JSONObject for an object, a String otherwise, or
     *             null when absent
     */
    public abstract void onSuccess(Object data);

    public void onFail(int code, String msg) {
    }

    /**
     * HttpUtil always calls this one; by default it goes on to the two-argument form.
     *
     * @param errorData the reply's "data" as JSON text, or null
     */
    public void onFail(int code, String msg, String errorData) {
        onFail(code, msg);
    }

    /**
     * Called after onSuccess or onFail, whatever the outcome.
     */
    public void onFinish() {
    }
}
