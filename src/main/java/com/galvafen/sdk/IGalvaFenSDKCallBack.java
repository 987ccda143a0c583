package com.galvafen.sdk;

/**
 * 接入方实现的回调，由 SdkCallbackDispatcher 分发
 */
public interface IGalvaFenSDKCallBack {

    /**
     * @param state 1 成功，0 失败
     */
    void onInitResult(int state, String message);

    /**
     * @param state         1 成功，0 失败
     * @param openId        用户 open id
     * @param token         用户 token
     * @param switchAccount 是否切换账号
     */
    void onLoginResult(int state, String message, String openId, String token, boolean switchAccount);

    void onPayResult(int payStatus, String responseMessage);

    void onLogoutResult(int state, String message);

    void onExitResult(int state);

    /**
     * @param code 1 成功，0 失败
     * @param data 服务器返回的区服数据
     */
    void onServerListResult(int code, String message, String data);

    void onUserAuthResult(int code);
}
