/*
 * Receives payment results; PayManager calls onPayResult on each registered listener.
 */
package com.galvafen.sdk.internal.identity;

import com.galvafen.sdk.common.IBaseListener;

/**
 * 充值结果监听
 */

public interface PayResultListener extends IBaseListener {

    void onPayResult(int code, String msg);
}
