/*
 * Gives every IUser method an empty body, with showAccountCenter returning false, so a user
 * component overrides only what it supports. isSupportMethod uses reflection on the runtime class,
 * so callers can ask whether an override exists before they call it.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.bean.UserExtraData;

import java.lang.reflect.Method;

/**
 * IUser 的空实现，用户组件继承它并覆写所支持的方法
 */
public abstract class GalvaFenUserAdapter implements IUser {

    @Override
    public void login() {
    }

    @Override
    public void silenceLogin() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void showFloatMenu() {
    }

    @Override
    public void hideFloatMenu() {
    }

    @Override
    public void authentication() {
    }

    @Override
    public void queryAuthentication() {
    }

    @Override
    public void userAuth(int type, AuthUser.IAuthBindListener listener) {
    }

    @Override
    public void queryUserAuthStatus(int type, AuthUser.IAuthQueryListener listener) {
    }

    /**
     * True when the concrete class itself declares a method of that name; the adapter's empty
     * methods do not count.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        // getDeclaredMethods lists only methods that the runtime class itself declares, private
        // ones included, so methods overridden in an intermediate parent class are not seen.
        // Matching is by name only, so any overload with that name counts.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                return true;
            }
        }
        return false;
    }
}
