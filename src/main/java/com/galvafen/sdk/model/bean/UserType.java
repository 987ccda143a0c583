package com.galvafen.sdk.model.bean;

/**
 * 账号类型：游客 / 普通账号
 */
public enum UserType {
    GUEST,
    NORMAL
}
