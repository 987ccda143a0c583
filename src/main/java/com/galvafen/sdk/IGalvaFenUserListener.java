package com.galvafen.sdk;

/**
 * 用户事件监听，参数为带 "status" 与 "message" 的 JSON 字符串
 */
public interface IGalvaFenUserListener {

    void onLoginResult(String loginJson);

    void onLogoutResult(String logoutJson);

    void onExit(String exitJson);
}
