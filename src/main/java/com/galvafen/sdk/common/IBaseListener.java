package com.galvafen.sdk.common;

/**
 * SDK 监听接口的公共父接口
 */
public interface IBaseListener {
}
