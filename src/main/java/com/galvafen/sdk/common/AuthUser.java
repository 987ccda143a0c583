package com.galvafen.sdk.common;

/**
 * 实名/绑定相关的接入方监听
 */
public final class AuthUser {

    private AuthUser() {
    }

    /**
     * 绑定结果：2097155 成功，2097156 失败
     */
    public interface IAuthBindListener extends IBaseListener {
        void onBind(int code);
    }

    /**
     * 查询结果：2097154 已绑定（value 为绑定值），2097153 未绑定（value 为空串）
     */
    public interface IAuthQueryListener extends IBaseListener {
        void onQuery(int code, String value);
    }
}
