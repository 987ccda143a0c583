/*
 * Maps a token reply to Java fields through fastjson, where each @JSONField name gives the
 * snake_case JSON key. A key missing from the JSON leaves its field null. GalvaFenUserModel builds
 * on these three fields.
 */
package com.galvafen.sdk.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 交换 token 的结果（T_OAUTH_TOKEN 回复的 data）
 */
public class AccessToken {
    /** SDK 用户 id */
    @JSONField(name = "user_id")
    private String userId;
    /** 给游戏的用户标识 */
    @JSONField(name = "open_id")
    private String openId;
    /** 给游戏服务器校验的 token */
    @JSONField(name = "token")
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
