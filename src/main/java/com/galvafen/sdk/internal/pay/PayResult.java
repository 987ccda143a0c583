/*
 * Copies three values out of the raw result map of a payment call. A null map leaves all three
 * null, and a missing key does the same for its own field.
 */
package com.galvafen.sdk.internal.pay;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果 map（resultStatus、result、memo）
 */
class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getResult() {
        return result;
    }
}
