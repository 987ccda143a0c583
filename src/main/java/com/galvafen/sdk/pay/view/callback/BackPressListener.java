package com.galvafen.sdk.pay.view.callback;

/**
 * A page's back action, handed to the host activity.
 */
public interface BackPressListener {
    void onBack();
}
