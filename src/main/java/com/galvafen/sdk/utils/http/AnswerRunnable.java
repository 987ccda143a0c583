/*
 * Holds a reply body and its callback until run, then hands both to HttpUtil.answer, which ends
 * with onFinish.
 */
package com.galvafen.sdk.utils.http;

import com.galvafen.sdk.common.http.callback.SDKCallback;

/**
 * 在主线程把回复交给回调
 */
class AnswerRunnable implements Runnable {
    final String body;
    final SDKCallback callback;

    AnswerRunnable(String body, SDKCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpUtil.answer(body, callback);
    }
}
