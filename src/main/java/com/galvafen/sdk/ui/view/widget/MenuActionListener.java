/*
 * Callbacks FloatingButton invokes for the hide, customer and user menu buttons.
 */
package com.galvafen.sdk.ui.view.widget;

public interface MenuActionListener {
	public void onHideClick();

	public void onCustomerClick();

	public void onUserClick();
}
