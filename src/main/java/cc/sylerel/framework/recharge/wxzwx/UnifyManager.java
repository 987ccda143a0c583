package cc.sylerel.framework.recharge.wxzwx;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.util.AKLogUtil;

import org.json.JSONObject;

/**
 * WeChat H5 pay: opens the prepay_url from the framework server in the app that handles it. When
 * the pay screen comes back (onResume) the callback gets 0; whether the order was paid is asked
 * of the server separately (checkOrderId). A missing URL or no app to open it gives 1.
 */
public class UnifyManager {
    private WxZwxh5PayCallBack mCallBack;
    private boolean mOpened = false;

    public interface WxZwxh5PayCallBack {
        void onFinished(int result, JSONObject resultMsg);
    }

    public void pay(Activity activity, AkPayParam payParam, String prepay_id, String prepay_url, WxZwxh5PayCallBack callBack) {
        mCallBack = callBack;
        AKLogUtil.d("wxzwxh5 order " + payParam.getOrderID() + " prepay_id=" + prepay_id + " prepay_url=" + prepay_url);
        if (TextUtils.isEmpty(prepay_url)) {
            callBack.onFinished(1, message("prepay_url为空"));
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(prepay_url)));
            mOpened = true;
        } catch (Exception e) {
            AKLogUtil.e("wxzwxh5 open failed: " + e);
            callBack.onFinished(1, message("无法打开微信支付"));
        }
    }

    public void onResume() {
        if (mOpened) {
            mOpened = false;
            mCallBack.onFinished(0, message("微信支付已返回"));
        }
    }

    private static JSONObject message(String msg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
