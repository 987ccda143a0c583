/*
 * Lists the operations a user component offers: login variants, logout and exit, role-data
 * reporting, the account centre and floating menu, and authentication. Only showAccountCenter and
 * isSupportMethod return a value, and the two auth calls report back through listeners.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.bean.UserExtraData;

/**
 * 用户组件，UserManager 的各操作转发到这里
 */
public interface IUser {

    void login();

    void silenceLogin();

    void switchLogin();

    void logout();

    void exit();

    void submitExtraData(UserExtraData extraData);

    boolean showAccountCenter();

    void showFloatMenu();

    void hideFloatMenu();

    void authentication();

    void queryAuthentication();

    void userAuth(int type, AuthUser.IAuthBindListener listener);

    void queryUserAuthStatus(int type, AuthUser.IAuthQueryListener listener);

    /**
     * Whether the component implements the named method itself.
     */
    boolean isSupportMethod(String methodName);
}
