/*
 * Maps user account actions onto the SdkUiController singleton. Construction initializes the
 * controller, and each override forwards one action to it. Most overrides run the superclass
 * method first and then make the controller call. submitExtraData, authentication,
 * queryAuthentication, queryUserAuthStatus and userAuth skip the superclass and forward straight
 * to the controller.
 */
package com.galvafen.sdk.internal;

import android.app.Activity;

import com.bun.miitmdid.core.JLibrary;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.model.GalvaFenUserAdapter;

public class DefaultUserModel extends GalvaFenUserAdapter {

    /**
     * JLibrary.InitEntry runs with the application context before the controller is set up. An
     * exception from it is only printed, so construction still reaches initWithParams.
     */
    public DefaultUserModel(Activity activity) {
        try {
            JLibrary.InitEntry(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkUiController.getInstance().initWithParams(CoreInnerSDK.getInstance().getSdkParams());
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        SdkUiController.getInstance().submitExtraData(extraData);
    }

    @Override
    public void login() {
        super.login();
        SdkUiController.getInstance().openMainActivity();
    }

    @Override
    public void silenceLogin() {
        super.silenceLogin();
        // guestLogin sends a device-ID request and returns at once. The login outcome arrives
        // later through GuestLoginCallback, not from this method.
        SdkUiController.getInstance().guestLogin();
    }
    @Override
    public void switchLogin() {
        super.switchLogin();
        SdkUiController.getInstance().switchAccount();
    }

    @Override
    public void logout() {
        super.logout();
        SdkUiController.getInstance().onLogout();
    }

    @Override
    public void exit() {
        super.exit();
        SdkUiController.getInstance().exit();
    }

    @Override
    public void authentication() {
        SdkUiController.getInstance().authentication();
    }
    @Override
    public void queryAuthentication() {
        SdkUiController.getInstance().queryAuthentication();
    }

    /**
     * The superclass result is discarded. The returned value comes from the controller, whose
     * showAccountCenter always returns true.
     */
    @Override
    public boolean showAccountCenter() {
        super.showAccountCenter();
        return SdkUiController.getInstance().showAccountCenter();
    }
    @Override
    public void showFloatMenu() {
        super.showFloatMenu();
        SdkUiController.getInstance().showFloatMenu();
    }

    @Override
    public void hideFloatMenu() {
        super.hideFloatMenu();
        SdkUiController.getInstance().hideFloatMenu();
    }
    @Override
    public void queryUserAuthStatus(int type, AuthUser.IAuthQueryListener listener) {
        SdkUiController.getInstance().queryUserAuth(type, listener);
    }

    @Override
    public void userAuth(int type, AuthUser.IAuthBindListener listener) {
        SdkUiController.getInstance().bindUserAuth(type, listener);
    }
}
