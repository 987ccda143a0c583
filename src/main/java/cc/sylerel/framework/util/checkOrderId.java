/*
 * Remembers the order ids that the channel list started, oldest first, and on demand asks the
 * framework server about each one. Each reply is judged in its IHttpRequestJsonCallBack: a paid
 * order is removed and reported to the game once, and an unpaid order or a failed reply leaves the
 * id queued.
 */
package cc.sylerel.framework.util;

import android.app.Activity;

import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.recharge.PayContent;
import cc.sylerel.framework.utils.http.IHttpRequestJsonCallBack;
import cc.sylerel.openapi.AkSDK;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Orders started from the channel list. checkState asks the framework server for each one
 * ({"state":1,"data":{"orderId":..,"pay_status":1}} means paid); a paid order is reported to the
 * game with 9 and forgotten, an unpaid one is kept for the next check.
 */
public class checkOrderId {
    /**
     * A LinkedHashSet keeps a repeated id only once and runs the checks in the order the ids were
     * added.
     */
    private static final Set<String> sOrderIds = new LinkedHashSet<String>();

    public static void addOrderId(Activity activity, String orderId, AkPayParam payParam) {
        sOrderIds.add(orderId);
    }

    public static void checkState() {
        // Iterates a copy, so ids that callbacks remove cannot disturb this loop.
        for (final String orderId : new ArrayList<String>(sOrderIds)) {
            // The order id fills the format placeholder of orderStateUrl.
            String url = String.format(PayContent.orderStateUrl, orderId);
            new AKHttpApi().send(AKHttpApi.ProxySdkHttpMethod.GET, url, null, new IHttpRequestJsonCallBack() {
                @Override
                public void callBack(JSONObject result) {
                    JSONObject data = result.optJSONObject("data");
                    // A missing state reads as -3 and a missing pay_status as 0, so a reply
                    // without these fields never counts as paid.
                    if (result.optInt("state", -3) == 1 && data != null && data.optInt("pay_status") == 1) {
                        // A false result means an earlier reply already reported this order, so
                        // overlapping checks report it only once.
                        if (sOrderIds.remove(orderId)) {
                            JSONObject msg = new JSONObject();
                            try {
                                msg.put("msg", "支付成功");
                                msg.put("orderId", orderId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 9 is the pay-success code in AkSDK's list of result codes.
                            AkSDK.getInstance().getResultCallback().onResult(9, msg);
                        }
                    } else {
                        AKLogUtil.d("order " + orderId + " not paid: " + result);
                    }
                }
            });
        }
    }
}
