package com.galvafen.sdk;

/**
 * SDK 内部事件监听，由 CoreInnerSDK.onResult 通知
 */
public interface IGalvaFenSDKListener {

    void onResult(int code, String msg);
}
