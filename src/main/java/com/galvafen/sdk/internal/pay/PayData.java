/*
 * Pairs an integer result code with an optional Bundle of extras. The no-argument and code-only
 * constructors leave extras null, so readers must allow for a missing Bundle.
 */
package com.galvafen.sdk.internal.pay;

import android.os.Bundle;

public class PayData {

    private int code;

    private Bundle extras;

    public PayData() {

    }

    public PayData(int code) {
        this.code = code;
    }

    public PayData(int code, Bundle extras) {
        this.code = code;
        this.extras = extras;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
