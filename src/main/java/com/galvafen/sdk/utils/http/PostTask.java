/*
 * Runs an HTTP POST off the calling thread: run makes the blocking httpSynPost call with the
 * stored url and params, then posts an AnswerRunnable carrying the reply body and the callback to
 * the main thread.
 */
package com.galvafen.sdk.utils.http;

import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

import java.util.Map;

/**
 * httpPost 的后台部分：请求完成后把回调交给主线程
 */
class PostTask implements Runnable {
    final HttpUtil httpUtil;
    final String url;
    final Map params;
    final SDKCallback callback;

    PostTask(HttpUtil httpUtil, String url, Map params, SDKCallback callback) {
        this.httpUtil = httpUtil;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String body = httpUtil.httpSynPost(url, params);
        // Without a callback the reply body is dropped and nothing is posted to the main thread.
        if (callback != null) {
            AndroidUiExecutorUtils.execute(new AnswerRunnable(body, callback));
        }
    }
}
