/*
 * Turns the server-list reply into onServerListResult on the game's callback: on success the data
 * as text, or an empty string for null; on failure the message with empty data.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.SdkCallbackDispatcher;
import com.galvafen.sdk.common.http.callback.SDKCallback;

/**
 * 区服列表的回复交给接入方：成功 1，失败 0
 */
class ServerListCallback extends SDKCallback {

    @Override
    public void onSuccess(Object data) {
        SdkCallbackDispatcher.getInstance().getCallBack()
                .onServerListResult(1, "success", data == null ? "" : data.toString());
    }

    @Override
    public void onFail(int code, String msg) {
        SdkCallbackDispatcher.getInstance().getCallBack().onServerListResult(0, msg, "");
    }
}
