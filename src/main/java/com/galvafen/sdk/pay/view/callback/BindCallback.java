package com.galvafen.sdk.pay.view.callback;

/**
 * Result of the phone / ID card bind pages. The bind pages report onSuccess / onFailure, the
 * hosting page implements onBindSuccess / onBindFail.
 */
public interface BindCallback {

    void onBindSuccess();

    void onBindFail();

    default void onSuccess() {
        onBindSuccess();
    }

    default void onFailure() {
        onBindFail();
    }
}
