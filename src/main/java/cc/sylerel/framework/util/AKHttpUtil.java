/*
 * Wraps AKHttpApi POST calls to the framework server for login verification and order creation.
 * post reduces each reply to onSuccess(data) or onFailure(message). authLogin also stores the
 * account in AkSDKConfig and reports it to the game's result callback.
 */
package cc.sylerel.framework.util;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.utils.http.IHttpRequestJsonCallBack;
import cc.sylerel.openapi.AkSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Requests to the framework server (setting AK_SERVER). Replies are {"status":200,"message":..,
 * "data":{..}}; any other status, or a failed request, counts as failure. Callbacks run on the
 * main thread.
 */
public class AKHttpUtil {

    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFailure(String msg);
    }

    /**
     * Read from PlatformConfig on each call, not cached.
     */
    private static String server() {
        return PlatformConfig.getInstance().getData("AK_SERVER", "");
    }

    /**
     * Runs after the caller's map has been copied, so these values replace any game_id, partner_id
     * or channel_id the caller sent.
     */
    private static void putIds(TreeMap<String, String> params) {
        params.put("game_id", AkSDKConfig.AK_GAMEID);
        params.put("partner_id", AkSDKConfig.AK_PARTNERID);
        params.put("channel_id", AkSDKConfig.AK_CHANNEL_ID);
    }

    /**
     * Takes key and value pairs. For example, json("msg", m) gives {"msg":m}, and a trailing key
     * with no value is ignored.
     */
    private static JSONObject json(String... keyValues) {
        JSONObject obj = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                obj.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    private static void post(String path, TreeMap<String, String> params, final SuccessCallback callback) {
        new AKHttpApi().send(AKHttpApi.ProxySdkHttpMethod.POST, server() + path, params, new IHttpRequestJsonCallBack() {
            @Override
            public void callBack(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                // Status 200 alone is not enough: a 200 reply without a "data" object also counts
                // as failure.
                if (result.optInt("status") == 200 && data != null) {
                    callback.onSuccess(data);
                } else {
                    // Falls back to AKHttpApi's errorMsg when there is no message, and to "" when
                    // both are missing.
                    callback.onFailure(result.optString("message", result.optString("errorMsg", "")));
                }
            }
        });
    }

    /**
     * Verifies the channel login at {AK_SERVER}/ak/login/verify. On success the framework account
     * (data uid/account/token) is stored in AkSDKConfig and the game gets 3 with it; on failure
     * the game gets 4.
     */
    public static void authLogin(SortedMap<String, String> parameters, final SuccessCallback callback) {
        // Copies the caller's map so it is left unchanged. The TreeMap also sends the keys in
        // sorted order.
        TreeMap<String, String> params = new TreeMap<String, String>(parameters);
        putIds(params);
        post("/ak/login/verify", params, new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString gives "" for a missing field. These values are stored before the game
                // is told, so its handler can already read them from AkSDKConfig.
                AkSDKConfig.sUid = data.optString("uid");
                AkSDKConfig.sAccount = data.optString("account");
                AkSDKConfig.sToken = data.optString("token");
                AkSDK.getInstance().getResultCallback().onResult(3,
                        json("uid", AkSDKConfig.sUid, "account", AkSDKConfig.sAccount, "token", AkSDKConfig.sToken));
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the caller is told before the game gets result 4. On success the game
                // hears first.
                callback.onFailure(msg);
                AkSDK.getInstance().getResultCallback().onResult(4, json("msg", msg));
            }
        });
    }

    /**
     * Creates the platform order at {AK_SERVER}/ak/order/create; data holds orderId, payType,
     * pay_data {extension, orderNo} and payChannel.
     */
    public static void SdkParentOrderId(TreeMap<String, String> parameters, AkPayParam payParam, SuccessCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>(parameters);
        // Both come from an earlier successful authLogin. Without one they are null and go out as
        // empty strings.
        params.put("uid", AkSDKConfig.sUid);
        params.put("token", AkSDKConfig.sToken);
        putIds(params);
        params.put("productId", payParam.getProductId());
        params.put("productName", payParam.getProductName());
        params.put("productDesc", payParam.getProductDesc());
        params.put("price", String.valueOf(payParam.getPrice()));
        params.put("roleId", payParam.getRoleId());
        params.put("roleName", payParam.getRoleName());
        params.put("roleLevel", String.valueOf(payParam.getRoleLevel()));
        params.put("serverId", payParam.getServerId());
        params.put("serverName", payParam.getServerName());
        // The reply data goes to the callback unchanged.
        post("/ak/order/create", params, callback);
    }
}
