/*
 * Click handler that SdkUiController.showFloatMenu passes to FloatMenuManager.show. The hide item
 * defers to FloatMenuManager.hideByUser. The customer and user items first open their target,
 * customer chat or the controller's openAuthentication, and then collapse the menu.
 */
package com.galvafen.sdk.internal;

import com.galvafen.sdk.ui.view.widget.CustomerChatLauncher;
import com.galvafen.sdk.ui.view.widget.FloatMenuManager;
import com.galvafen.sdk.ui.view.widget.MenuActionListener;

class FloatMenuCallback implements MenuActionListener {
    final SdkUiController controller;
    FloatMenuCallback(SdkUiController controller) {
        this.controller = controller;
    }
    @Override
    public void onHideClick() {
        FloatMenuManager.getInstance().hideByUser();
    }
    @Override
    public void onCustomerClick() {
        CustomerChatLauncher.openCustomerChat();
        FloatMenuManager.getInstance().collapseMenu();
    }
    @Override
    public void onUserClick() {
        controller.openAuthentication();
        FloatMenuManager.getInstance().collapseMenu();
    }
}
