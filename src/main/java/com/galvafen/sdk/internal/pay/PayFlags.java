/*
 * Holds a payment option's integer code together with enabled and visible flags. The code and
 * enabled flag can change later, but visible is fixed at construction because it has no setter.
 */
package com.galvafen.sdk.internal.pay;

public class PayFlags {

    public PayFlags(int code, boolean enabled, boolean visible) {
        this.code = code;
        this.enabled = enabled;
        this.visible = visible;
    }

    private int code;

    private boolean enabled;

    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
