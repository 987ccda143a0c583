/*
 * Wraps the float-menu call so that AndroidUiExecutorUtils can run it on the main thread.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.model.UserManager;

/**
 * 登录完成后在主线程显示悬浮菜单（未登录或已显示时不做任何事）
 */
class ShowFloatRunnable implements Runnable {

    @Override
    public void run() {
        UserManager.getInstance().showFloatMenu();
    }
}
