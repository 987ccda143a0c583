// Stand-in for Alipay's SDK class com.alipay.sdk.app.PayTask (no registry serves that SDK). Own
// code, written from its caller (com.galvafen.sdk.internal.pay.PayRunnable / PayHandler): payV2
// never pays; it answers "6001" (cancelled) with a memo and result built from the order given.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** orderInfo is the order's query string (biz_content holds out_trade_no and total_amount). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        JSONObject biz = new JSONObject();
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("biz_content=")) {
                    try {
                        biz = JSON.parseObject(URLDecoder.decode(pair.substring(12), "UTF-8"));
                    } catch (UnsupportedEncodingException | RuntimeException e) {
                        // left empty
                    }
                }
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("out_trade_no", biz.getString("out_trade_no"));
        result.put("total_amount", biz.getString("total_amount"));
        result.put("trade_status", "WAIT_BUYER_PAY");
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "order " + biz.getString("out_trade_no") + " not paid (Alipay stand-in): cancelled");
        answer.put("result", result.toJSONString());
        return answer;
    }
}
