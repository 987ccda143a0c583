/*
 * Extends AccessToken with username and type, read by fastjson from the keys "username" and
 * "type". A missing type stays 0, which is not the guest code 1.
 */
package com.galvafen.sdk.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户信息：token 之外还带账号名与类型
 */
public class GalvaFenUserModel extends AccessToken {
    @JSONField(name = "username")
    private String username;
    /** 1 游客，其他为普通账号 */
    @JSONField(name = "type")
    private int type;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
