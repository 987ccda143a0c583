/*
 * Shows the payment-channel picker and starts a payment for the chosen channel. onCreate takes the
 * payment parameters from the static holder, so setAkPayParam must be called before the activity
 * starts. The layout is then loaded and the server channel list is shown as a vertical list in
 * portrait or a horizontal strip in landscape. A tap goes through openPayChannel, which records
 * statistics, registers the order with checkOrderId and dispatches by channel id. Most web
 * channels open wapPaymentActivity with an encrypted URL from getWebLink, while the H5 WeChat
 * channel first fetches prepay data through getPayParam.
 */
package cc.sylerel.framework.recharge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.plugin.AKStatistics;
import cc.sylerel.framework.recharge.wap.wapPaymentActivity;
import cc.sylerel.framework.recharge.wxzwx.UnifyManager;
import cc.sylerel.framework.util.AKHttpApi;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.AesEncryptionUtil;
import cc.sylerel.framework.util.ResourcesUtil;
import cc.sylerel.framework.util.checkOrderId;
import cc.sylerel.framework.utils.ComUtil;
import cc.sylerel.framework.utils.http.IHttpRequestJsonCallBack;
import cc.sylerel.openapi.AkSDK;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类的作用是初始化渠道列表
 */
public class AkRechargeSelectActivity extends AkBaseActivity {
    private AkPayParam mPayParam;
    /**
     * Holds the running instance; the payment helpers use it as their context, and onDestroy
     * clears it only when it still points to this instance.
     */
    private static Activity mActivity = null;
    private AkHorizontalScrollViewAdapter mAdapter;
    /**
     * Holds the channel id of the last started payment, so other classes can read it after this
     * activity has finished.
     */
    public static String sPayType = "";

    private ListView listView = null;
    private ImageButton channelBack;
    private TextView titleOfferName, titleSaveNum, titleAmt;
    private AkPortraitAdapter mRechargeTypeAdapter;
    private static ArrayList<String> payChannels;
    private static AkPayParam sAkPayParam;

    private UnifyManager mWxPay = null;
    private boolean isPaying = false;

    private AkRechargeHorizontalScrollView mHorizontalScrollView;

    public static Activity getActiviy() {
        return mActivity;
    }

    /**
     * Shared by every getPayParam call, so requests running at the same time count against the
     * same retry budget.
     */
    private static int payParamRetries = 0;

    public static void setActiviy(Activity activity) {
    }

    public static AkPayParam getsAkPayParam() {
        return sAkPayParam;
    }

    public static void setAkPayParam(AkPayParam akPayParam) {
        sAkPayParam = akPayParam;
    }

    /**
     * 控件的ID由findViewById而来
     */
    protected void findViewById() {
        channelBack = (ImageButton) this.findViewById(ResourcesUtil.getViewID(this, "raltato_id_channel_back"));
        titleOfferName = (TextView) this
                .findViewById(ResourcesUtil.getViewID(this, "raltato_id_tittleOfferName"));
        titleSaveNum = (TextView) this
                .findViewById(ResourcesUtil.getViewID(this, "raltato_id_tittleSaveNum"));
        titleAmt = (TextView) this.findViewById(ResourcesUtil.getViewID(this, "raltato_id_tittleAmt"));
        // Needs mPayParam, so onCreate must assign it before initView runs.
        titleOfferName.setText(mPayParam.getProductName());
        titleSaveNum.setText("");
        titleAmt
                .setText(ResourcesUtil.getStringFormResouse(mActivity, "raltato_rmb") + mPayParam.getPrice());
    }

    /**
     * 初始化支付信息，获取支付渠道类型，并展示相应的view
     */
    protected void initPayInfo() {
        if (payChannels.size() > 0) {
            payChannels.clear();
        }
        // Replaces the list built in processLogic with the channel list from AkPayChannelList,
        // which onCreate has initialised.
        payChannels = AkPayChannelList.getServerPayList();
        // 如果是竖屏
        int orientation = getOrientation(this);
        // Orientations other than portrait and landscape show no channel list.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            payPortrait();
        }
        // 如果是横屏
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            payLandscape();
        }
    }

    public void payPortrait() {
        mRechargeTypeAdapter = new AkPortraitAdapter(this, payChannels);

        listView = (ListView) this.findViewById(ResourcesUtil.getViewID(this, "raltato_id_channel_list"));
        listView.setVisibility(View.VISIBLE);

        listView.setAdapter(mRechargeTypeAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's tag must be a ViewHolder, because openPayChannel reads the
                // channel id from it.
                openPayChannel(view, position, mActivity, mPayParam.getOrderID());
            }
        });

    }

    public void payLandscape() {
        mHorizontalScrollView = (AkRechargeHorizontalScrollView) this
                .findViewById(ResourcesUtil.getViewID(this, "raltato_id_scrollview"));
        mAdapter = new AkHorizontalScrollViewAdapter(this, payChannels);

        // 添加点击回调
        mHorizontalScrollView.setOnItemClickListener(new AkRechargeHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                openPayChannel(view, pos, mActivity, mPayParam.getOrderID());
            }
        });
        // Must run after the adapter is created; the click listener set above is read only when an
        // item is tapped.
        mHorizontalScrollView.initDatas(mAdapter);
    }

    /**
     * 实例化控件
     */
    protected void initView() {
        // Order matters: the layout has to be inflated before views are looked up, and listeners
        // attach to views found in the step before.
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
    }

    /**
     * 业务逻辑
     */
    protected void processLogic() {
        // Creates the list before initPayInfo calls size() on it; initPayInfo then replaces it.
        payChannels = new ArrayList<String>();
        initPayInfo();
    }

    /**
     * 控件的监听
     */
    protected void setListener() {
        // 该按钮是用户关闭支付界面的监听
        channelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AkRechargeSelectActivity.this.finish();
            }
        });
    }

    /**
     * 加载界面layout
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void loadViewLayout() {
        setContentView(ResourcesUtil.getLayoutId(this, "raltato_d_dialog_qudao_select"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        // Reads the static holder, so both fields refer to the same parameter object unless the
        // holder is replaced later.
        mPayParam = AkRechargeSelectActivity.getsAkPayParam();

        AkPayChannelList.initPaylist();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivity == this) {
            mActivity = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the H5 WeChat payment manager once forWeixinPayZwxh5 has created it.
        if (mWxPay != null)
            mWxPay.onResume();
        // After returning from a started payment, checkOrderId is asked to check the state of the
        // registered orders.
        if (isPaying)
            checkOrderId.checkState();
    }

    /**
     * 记录支付开始，并根据所选渠道发起支付
     */
    public void openPayChannel(View view, int position, Context context, String orderid) {
        // Requires a ViewHolder tag on the tapped view; its channelId drives both the statistics
        // and the dispatch below.
        ViewHolder vh = (ViewHolder) view.getTag();
        // 支付开始统计
        AKStatistics.getInstance().setPaymentStart(mPayParam.getOrderID(), vh.channelId, "CNY", mPayParam.getPrice());


        // Game-level payment-start statistics take the role info plus the static parameters, with
        // quantity 1 and a zero value in the eighth argument.
        AKStatistics.getInstance().setGamePaymentStart(
                AkSDKConfig.onEnterRoleInfo,
                getsAkPayParam(),
                getsAkPayParam().getOrderID(),
                vh.channelId,
                "CNY",
                getsAkPayParam().getPrice(),
                0,
                getsAkPayParam().getProductName(),
                1
        );
        // Stamps the chosen channel and the current time onto the parameters before
        // checkOrderId.addOrderId stores them for later checks.
        mPayParam.setPayType(vh.channelId);
        mPayParam.setCreteTime(System.currentTimeMillis());
        checkOrderId.addOrderId(mActivity, mPayParam.getOrderID(), mPayParam);

        // Set before dispatch, so onResume checks the order state even if the chosen channel
        // returns immediately.
        isPaying = true;

        sPayType = vh.channelId;

        if (vh.channelId.equals("alipay")) { // 支付宝支付
            // When the Alipay app is not installed, the flow falls back to the Alipay web payment.
            boolean hasAlipay = ComUtil.isAppInstalled(this, "com.eg.android.AlipayGphone");
            if (hasAlipay) {
                forAlipay(mPayParam, vh.channelId);// 支付宝支付
            } else {
                forAlipaywap(mPayParam, vh.channelId);// 支付宝wap支付
            }

        } else if (vh.channelId.equals("alipaywap")) { // 支付宝手机网页支付
            forAlipaywap(mPayParam, vh.channelId);// 支付宝wap支付
        } else if (vh.channelId.equals("weixin")) {// 微信支付-插件
            forWeixinPay(mPayParam, vh.channelId);
        } else if (vh.channelId.equals("wxzwxh5")) {// 微信支付-中未信H5
            forWeixinPayZwxh5(mPayParam, vh.channelId);
        } else if (vh.channelId.equals("ucpay")) {// ucpay
            forWapYeePay(mPayParam,"ucpay");
        } else if (vh.channelId.equals("tenpay")) {// 财付通
            forTenpay(mPayParam, vh.channelId);
        } else if (vh.channelId.equals("wxurl")) {// 微信二维码
            forPayWxUrl(mPayParam, vh.channelId);
        } else if (vh.channelId.equals("qqwallet")) {// qq钱包二维码
            forPayQQWalletUrl(mPayParam, vh.channelId);
        } else if (vh.channelId.equals("payother")) {// 特殊支付
            forPayOther(mPayParam, vh.channelId);
        }
    }

    /**
     * 获取当前屏幕方向
     */
    public int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * 支付宝sdk支付
     */
    public void forAlipay(final AkPayParam payParam, final String channelId) {
    }

    /**
     * 支付宝wap支付
     */
    public void forAlipaywap(final AkPayParam payParam, String payType) {
        Intent intent = new Intent(mActivity, wapPaymentActivity.class);
        // Each web channel passes its own pay-type code to getWebLink; this one uses "2".
        String url = getWebLink(payParam, PayContent.aliWapPayUrl, "2", payParam.getProductName());
        intent.putExtra("wapurl", url);
        mActivity.startActivity(intent);
    }

    /**
     * 微信插件支付
     */
    public void forWeixinPay(final AkPayParam payParam, final String channelId) {

    }

    /**
     * 微信wap
     */
    public void forWeixinPayZwxh5(final AkPayParam payParam, final String channelId) {
        // The payment starts only after the server returns prepay data; getPayParam retries and
        // may prompt before this callback runs.
        getPayParam(payParam.getOrderID(), channelId, new getPayJsonCallBack() {

            @Override
            public void callBack(JSONObject params) {
                // Missing keys fall back to empty strings instead of failing.
                String prepay_id = params.optString("prepay_id", "");
                String prepay_url = params.optString("prepay_url", "");

                mWxPay = new UnifyManager();
                mWxPay.pay(mActivity, payParam, prepay_id, prepay_url, new UnifyManager.WxZwxh5PayCallBack() {

                    @Override
                    public void onFinished(int result, JSONObject resultMsg) {

                        // A result of 0 closes the picker; any other result shows a toast, reports
                        // code 11 with the result message to the SDK result callback, and also
                        // closes the picker.
                        if (result == 0) {
                            finish();
                        } else {
                            Toast.makeText(mActivity, "微信支付失败", Toast.LENGTH_SHORT).show();
                            AkSDK.getInstance().getResultCallback().onResult(11, resultMsg);
                            finish();
                        }
                    }
                });

            }
        });
    }

    /**
     * 微信二维码
     */
    public void forPayWxUrl(AkPayParam payParam, String payType) {
        // Same flow as the other web channels, with pay-type code "6".
        Intent intent = new Intent(mActivity, wapPaymentActivity.class);
        String url = getWebLink(payParam, PayContent.wxPayUrl, "6", payParam.getProductName());
        AKLogUtil.d(url);
        intent.putExtra("wapurl", url);
        mActivity.startActivity(intent);
    }

    /**
     * qq钱包二维码
     */
    public void forPayQQWalletUrl(AkPayParam payParam, String payType) {
        Intent intent = new Intent(mActivity, wapPaymentActivity.class);
        String url = getWebLink(payParam, PayContent.qqWalletPayUrl, "7", payParam.getProductName());
        AKLogUtil.d(url);
        intent.putExtra("wapurl", url);
        mActivity.startActivity(intent);
    }

    /**
     * 易宝wap支付
     */
    public void forWapYeePay(AkPayParam payParam, String payType) {
        Intent intent = new Intent(mActivity, wapPaymentActivity.class);

        String url = getWebLink(payParam, PayContent.yibaoPayUrl, "3", payParam.getProductName());
        AKLogUtil.d(url);
        intent.putExtra("wapurl", url);
        mActivity.startActivity(intent);
    }

    /**
     * 财付通
     */
    public void forTenpay(AkPayParam payParam, String payType) {
        Intent intent = new Intent(mActivity, wapPaymentActivity.class);
        String url = getWebLink(payParam, PayContent.tenpayPayUrl, "5", payParam.getProductName());
        AKLogUtil.d(url);
        intent.putExtra("wapurl", url);
        mActivity.startActivity(intent);
    }

    /**
     * 特殊支付
     */
    public void forPayOther(AkPayParam payParam, String payType) {
        Intent intent = new Intent(mActivity, wapPaymentActivity.class);
        String url = getWebLink(payParam, PayContent.otherPayUrl, "20", payParam.getProductName());
        AKLogUtil.d(url);
        intent.putExtra("wapurl", url);
        mActivity.startActivity(intent);
    }

    public interface getPayJsonCallBack {
        void callBack(JSONObject params);
    }

    /**
     * wap支付时拼接支付连接的方法，参数经AES加密后追加到baseUrl后面
     *
     * @param payType
     *            支付方式编号
     */
    public String getWebLink(AkPayParam payParam, String baseUrl, String payType, String productName) {
        // The URL is the base URL with the AES-encrypted JSON of payer, game, amount, order and
        // channel fields appended directly, with no separator or encoding added here.
        JSONObject paramObj;
        String urlsb = "";
        try {
            paramObj = new JSONObject();
            paramObj.put("uid", AkSDKConfig.sAccount);
            paramObj.put("gameId", AkSDKConfig.AK_GAMEID);
            // The price is stored as a string, built by concatenating it onto an empty string.
            paramObj.put("amount", "" + payParam.getPrice());
            paramObj.put("orderId", payParam.getOrderID());
            paramObj.put("paytype", payType);
            paramObj.put("device", "1");
            paramObj.put("desc", productName);
            paramObj.put("channelId", AkSDKConfig.AK_PARTNERID);
            StringBuilder sb = new StringBuilder();
            sb.append(baseUrl);
            sb.append(
                    AesEncryptionUtil.encrypt(paramObj.toString(), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"));
            AKLogUtil.d("urlsb = " + sb.toString());
            AKLogUtil.d("paramObj = " + paramObj.toString());
            urlsb = sb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the JSON throws a JSONException, the initial value is returned and the
        // callers still start wapPaymentActivity with it.
        return urlsb;
    }

    /**
     * 检测是否集成了微信SDK
     */
    public boolean isContainsWXSDK() {
        boolean isContainWx = false;
        try {
            // Both classes must load; a failure of either one is caught and yields false.
            Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
            Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory");
            AKLogUtil.d("WechatPaySDK is support WechatSDK");
            isContainWx = true;
        } catch (Exception e) {
            isContainWx = false;
            AKLogUtil.d("WechatPaySDK is not support WechatSDK e:" + e.toString());
        }
        return isContainWx;
    }

    /**
     * 获取支付参数，失败时自动重试，重试用尽后提示用户是否重新获取
     */
    public void getPayParam(final String orderId, final String payType, final getPayJsonCallBack callback) {
        // The order id and pay type fill the format placeholders of PayContent.payKeyUrl, in that
        // order.
        String urlString = String.format(PayContent.payKeyUrl, orderId, payType);
        AKLogUtil.d(urlString);
        // The progress dialog opens before each request, retries included, and the response
        // callback closes it first.
        AppProgressDialog.showSecDialog(mActivity);
        new AKHttpApi().send(AKHttpApi.ProxySdkHttpMethod.POST, urlString, null, new IHttpRequestJsonCallBack() {

            @Override
            public void callBack(JSONObject result) {
                // 关闭加载条
                AppProgressDialog.closeSecDialog();
                try {
                    AKLogUtil.d(result.toString());
                    if (result.has("errorMsg")) {
                        result.getString("errorMsg");
                    }

                    // A response without "state" keeps -3 and so counts as a failure.
                    int code = -3;
                    if (result.has("state")) {
                        code = result.getInt("state");
                    }

                    // On success the callback gets the "data" object, or an empty object when that
                    // key is absent.
                    if (code == 1) {
                        JSONObject data = new JSONObject();
                        if (result.has("data")) {
                            data = result.getJSONObject("data");
                        }
                        if (callback != null) {
                            callback.callBack(data);
                        }
                        // Resetting after success gives the next request a full retry budget.
                        payParamRetries = 0;
                    } else {
                        // Failures retry up to twice: the first failure sets the counter to 1, the
                        // second to 2, and the third request's failure shows the dialog, so three
                        // requests go out before the user is asked.
                        if (payParamRetries < 2) {
                            payParamRetries++;
                            getPayParam(orderId, payType, callback);
                        } else {
                            // Reset before the dialog so that a confirmed re-fetch starts a new
                            // round of three attempts.
                            payParamRetries = 0;

                            AKLogUtil.d("获取参数失败：" + payType);
                            Toast.makeText(mActivity, payType + "获取参数失败", Toast.LENGTH_SHORT).show();
                            RaltatoAlertDailog dialog = new RaltatoAlertDailog(mActivity);
                            dialog.replaceResource("获取订单失败", "",
                                    ResourcesUtil.getStringFormResouse(AkSDK.getInstance().getActivity(), "raltato_sure"),
                                    ResourcesUtil.getStringFormResouse(AkSDK.getInstance().getActivity(), "raltato_cancel"));
                            dialog.setMessage("是否确定重新获取订单？");
                            dialog.setDialogListener(new RaltatoAlertDailog.GameDialogListener() {
                                @Override
                                public void onclick() {
                                    getPayParam(orderId, payType, callback);
                                }
                            });
                            // The cancel button is shown; only the confirm action is wired to a
                            // new request here.
                            dialog.setCancelButtonShow(true);
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
