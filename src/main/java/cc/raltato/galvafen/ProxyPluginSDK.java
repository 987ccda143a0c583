/*
 * Connects the AkSDK framework to the GalvaFen channel SDK. initChannelSDK reads appId, appKey and
 * orientation from PlatformConfig and registers one callback object. That object posts init,
 * login, pay and logout results onto Handlers, which turn them into framework result codes. A
 * successful channel login is checked by loginVerifyToken, which stores uid and account. localpay
 * then asks the platform server for an order and either starts a channel payment through sdkPay or
 * opens a channel-selection screen. Role events, logout and exit send role data through
 * setUserInfo, and calls such as onPause and onResume reach the channel only once the init
 * callback has arrived.
 */
package cc.raltato.galvafen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.plugin.AKStatistics;
import cc.sylerel.framework.recharge.AkPayChannelList;
import cc.sylerel.framework.recharge.AkRechargeSelectActivity;
import cc.sylerel.framework.util.AKHttpUtil;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.PlatformConfig;
import cc.sylerel.framework.util.StringUtil;
import cc.sylerel.openapi.AkSDK;

import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.model.PayParams;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that bridges the AkSDK framework to the GalvaFen channel SDK. Framework
 * results go out through AkSDK's result callback with codes 1/2 (init), 4 (login failed), 7
 * (logout), 9/10/11/13 (pay).
 */
public class ProxyPluginSDK {

    /**
     * Created lazily by getInstance on first call and then shared by every caller in the process.
     */
    private static ProxyPluginSDK instance;

    /**
     * Taken from AkSDK in initChannelSDK; used for IP lookup and starting the recharge screen, and
     * finished and cleared by exitGame.
     */
    private Activity mActivity;
    /**
     * Channel user id from the last successful login callback, sent as open_id when localpay
     * requests a platform order.
     */
    private String open_id;

    private String appKey;
    private String appId;
    /**
     * Copied from AkSDKConfig only after token verification succeeds and reported back on logout;
     * stays empty until then.
     */
    private String mUid = "";
    private String mAccount = "";
    /**
     * Set to true as soon as the init callback fires, whether init succeeded or failed, and gates
     * the Activity lifecycle forwarding below.
     */
    private boolean initFinished = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so
     * channel callbacks are re-posted onto that thread.
     */
    private final Handler initHandler = new Handler();
    private final Handler loginHandler = new Handler();
    private final Handler logoutHandler = new Handler();
    private final Handler payHandler = new Handler();

    private ProxyPluginSDK() {}

    /**
     * 整型IP转为点分字符串
     */
    public static String intIP2StringIP(int ip) {
        // Reads the int as little-endian, lowest byte first, as WifiInfo reports it. For example,
        // 0x0100A8C0 gives 192.168.0.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * 获取IP地址
     */
    public static String getIPAddress(Context context) {
        // Returns null when there is no connected network, when the network is neither mobile nor
        // Wi-Fi, or when interface listing throws.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activNetInfo != null && activNetInfo.isConnected()) {
            if (activNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // On mobile data, the first non-loopback IPv4 address found on any interface
                    // is returned, so IPv6 addresses are skipped.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface networkInterface = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            //如果不是回环地址
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                //直接返回本地IP地址
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (activNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // On Wi-Fi the address comes from WifiInfo rather than from the interface scan.
                return intIP2StringIP(wifiInfo.getIpAddress());
            }
        }
        return null;
    }

    public static ProxyPluginSDK getInstance() {
        if (instance == null) {
            instance = new ProxyPluginSDK();
        }
        return instance;
    }

    /**
     * Order matters: the role data (type 4), if a role has entered the game, is reported before
     * the process is killed. Nothing after killProcess can be relied on to run.
     */
    private void exitGame() {
        // The Activity is finished and the reference dropped before role data is sent and the
        // process is killed.
        if (mActivity != null) {
            mActivity.finish();
            mActivity = null;
        }
        if (AkSDKConfig.onEnterRoleInfo != null) {
            setUserInfo(AkSDKConfig.onEnterRoleInfo, 4);
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Builds a fixed-amount, single-item channel payment from the framework parameters, records
     * payment-start statistics, then hands the payment to the channel SDK.
     */
    public void sdkPay(AkPayParam params, String orderNo, String extension) {
        PayParams payParams = new PayParams();
        payParams.setFixedPay(true); //支付类型 固定金额：true
        // The product id must be a decimal int string, otherwise Integer.parseInt throws
        // NumberFormatException before any payment starts.
        payParams.setProductId(Integer.parseInt(params.getProductId())); //商品id
        payParams.setProductName(params.getProductName()); //商品名称
        payParams.setProductDesc(params.getProductDesc()); //商品描述
        payParams.setRatio(100); //兑换比例,如：100
        payParams.setCoinName("元宝"); //货币名
        // The price is converted to fen by multiplying by 100 and rounding to the nearest fen.
        // For example, 6 gives 600 and 19.99 gives 1999.
        payParams.setPrice((int) Math.round(params.getPrice() * 100)); //购买商品单价（分）
        payParams.setBuyNum(1); //购买数量
        payParams.setRoleID(params.getRoleId()); //角色ID
        payParams.setRoleName(params.getRoleName()); //角色名
        payParams.setRoleLevel(String.valueOf(params.getRoleLevel())); //角色等级
        payParams.setServerID(params.getServerId()); //区服id
        payParams.setServerName(params.getServerName()); //服务器名称
        // The channel receives the server-issued orderNo, while the statistics calls below use the
        // platform order id that localpay stored in params.
        payParams.setOrderID(orderNo); //充值订单号
        payParams.setExtension(extension);
        AKStatistics.getInstance().setPaymentStart(params.getOrderID(), "西游", "CNY", params.getPrice());
        AKStatistics.getInstance().setGamePaymentStart(AkSDKConfig.onEnterRoleInfo, params, params.getOrderID(), "西游", "CNY", params.getPrice(), 0, params.getProductName(), 1);
        GalvaFenGameSDK.getInstance().pay(payParams);
    }

    public void initGalvaFenSDK(Activity activity, GalvaFenGameConfig galvaFenGameConfig) {
        //初始化
        GalvaFenGameSDK.getInstance().init(activity, galvaFenGameConfig, new IGalvaFenSDKCallBack() {
            @Override
            public void onInitResult(final int state, final String message) {
                // Set before posting so lifecycle forwarding starts even if the posted runnable
                // has not run yet.
                initFinished = true;
                initHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // State 1 reports result code 1; any other state reports code 2, with the
                        // same game, partner, channel and package fields either way.
                        if (state == 1) {
                            AKLogUtil.d("初始化成功");
                            AkSDKConfig.getInstance().setIsInit(true);
                            JSONObject data = new JSONObject();
                            try {
                                data.put("game_id", AkSDKConfig.AK_GAMEID);
                                data.put("partner_id", AkSDKConfig.AK_PARTNERID);
                                data.put("channel_id", AkSDKConfig.AK_CHANNEL_ID);
                                data.put("game_pkg", PlatformConfig.getInstance().getData("AK_GAME_PKG", ""));
                                AkSDK.getInstance().getResultCallback().onResult(1, data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AKLogUtil.d("初始化失败:" + message);
                            AkSDKConfig.getInstance().setIsInit(false);
                            JSONObject data = new JSONObject();
                            try {
                                data.put("game_id", AkSDKConfig.AK_GAMEID);
                                data.put("partner_id", AkSDKConfig.AK_PARTNERID);
                                data.put("channel_id", AkSDKConfig.AK_CHANNEL_ID);
                                data.put("game_pkg", PlatformConfig.getInstance().getData("AK_GAME_PKG", ""));
                                AkSDK.getInstance().getResultCallback().onResult(2, data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            //登录
            @Override
            public void onLoginResult(final int state, final String message, final String sUniqueUserId, final String sAuthToken, final boolean bSwitchAccount) {
                loginHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == 1) {
                            //login渠道登录
                            if (bSwitchAccount) {
                                AKLogUtil.d("登陆成功");
                                String clientInfo = GalvaFenGameSDK.getInstance().getClientInfo();
                                String ipAddress = getIPAddress(mActivity);
                                // TreeMap keeps the request parameters sorted by key.
                                SortedMap<String, String> parameters = new TreeMap<String, String>();
                                parameters.put("cp_cip", ipAddress);
                                parameters.put("cp_token", sAuthToken);
                                parameters.put("cp_clientInfo", clientInfo);
                                loginVerifyToken(parameters);
                            }
                            AKLogUtil.d("登陆成功" + message);
                            String clientInfo = GalvaFenGameSDK.getInstance().getClientInfo();
                            String ipAddress = getIPAddress(mActivity);
                            SortedMap<String, String> parameters = new TreeMap<String, String>();
                            parameters.put("cp_cip", ipAddress);
                            parameters.put("cp_token", sAuthToken);
                            parameters.put("cp_clientInfo", clientInfo);
                            open_id = sUniqueUserId;
                            // A switch has already been verified above.
                            if (!bSwitchAccount) {
                                loginVerifyToken(parameters);
                            }
                        } else {
                            // Any state other than 1 reports result code 4 to the game.
                            AKLogUtil.d("登陆失败:" + message);
                            AkSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                        }
                    }
                });
            }

            @Override
            public void onPayResult(final int payStatus, final String responseMessage) {
                payHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Channel statuses map to framework codes: 100009 to 9 (success), 1000010
                        // to 11 (failed), 1000011 to 10 (pending) and 1000012 to 13 (cancelled).
                        // Any other status is dropped with no result.
                        switch (payStatus) {
                            case 100009:
                                AKLogUtil.d("支付成功," + responseMessage);
                                AkSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
                                break;
                            case 1000010:
                                AKLogUtil.d("支付失败");
                                AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                                break;
                            case 1000011:
                                AKLogUtil.d("支付中");
                                AkSDK.getInstance().getResultCallback().onResult(10, StringUtil.toJSON("{msg:'支付中'}"));
                                break;
                            case 1000012:
                                AKLogUtil.d("取消支付");
                                AkSDK.getInstance().getResultCallback().onResult(13, StringUtil.toJSON("{msg:'取消支付'}"));
                                break;
                        }
                    }
                });
            }

            @Override
            public void onLogoutResult(final int state, String message) {
                logoutHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only state 1 is acted on. The uid and account reported are the ones
                        // saved by the last successful token verification.
                        if (state == 1) {
                            JSONObject data = new JSONObject();
                            try {
                                data.put("uid", mUid);
                                data.put("account", mAccount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Role data, if a role has entered the game, goes to the channel
                            // with type 4, the same type used by exitGame.
                            if (AkSDKConfig.onEnterRoleInfo != null) {
                                setUserInfo(AkSDKConfig.onEnterRoleInfo, 4);
                            }
                            AkSDK.getInstance().getResultCallback().onResult(7, data);
                        }
                    }
                });
            }

            /**
             * 退出
             */
            @Override
            public void onExitResult(int state) {
                // Exits whatever the state value is, finishing the Activity and killing the
                // process.
                exitGame();
            }

            @Override
            public void onServerListResult(int code, String message, String data) {

            }

            /**
             * 防沉迷回调
             * 1000050：未设置
             * 1000051：设置但是年龄小于8岁
             * 1000052：设置但是年龄大于8小于16岁
             * 1000053：设置但是年龄大于16小于18岁
             * 1000054：设置且年龄大于18岁
             * */
            @Override
            public void onUserAuthResult(int code) {
                // Codes are only logged; none of them changes login or pay flow, and unknown codes
                // are ignored.
                if (code == 1000050) {
                    AKLogUtil.e("未设置");
                } else if (code == 1000051) {
                    AKLogUtil.e("设置但是年龄小于8岁");
                } else if (code == 1000052) {
                    AKLogUtil.e("设置但是年龄大于8小于16岁");
                } else if (code == 1000053) {
                    AKLogUtil.e("设置但是年龄大于16小于18岁");
                } else if (code == 1000054) {
                    AKLogUtil.e("设置且年龄大于18岁");
                }
            }
        });
    }

    /**
     * Create-role data goes to the channel with type 2, enterGame uses 1, roleUpLevel 3, and
     * logout and exit use 4. Each is skipped when its AkSDKConfig role info is null.
     */
    public void createRole() {
        if (AkSDKConfig.onCreateRoleInfo != null) {
            this.setUserInfo(AkSDKConfig.onCreateRoleInfo, 2);
        }
    }

    public void enterGame() {
        if (AkSDKConfig.onEnterRoleInfo != null) {
            this.setUserInfo(AkSDKConfig.onEnterRoleInfo, 1);
        }
    }

    public void init() {

    }

    //初始化渠道sdk
    public void initChannelSDK() {
        // Must run after AkSDK has an Activity, since that Activity is passed to the channel init
        // and later used for IP lookup.
        this.mActivity = AkSDK.getInstance().getActivity();
        AKLogUtil.e("result", "init start");
        appId = PlatformConfig.getInstance().getData("appId", "");
        appKey = PlatformConfig.getInstance().getData("appKey", "");
        String orientation = PlatformConfig.getInstance().getData("orientation", "0");
        GalvaFenGameConfig galvaFenGameConfig = new GalvaFenGameConfig();
        galvaFenGameConfig.setDebugState(true);  //设置是否打印log
        galvaFenGameConfig.setShowFloat(true);  //启用悬浮，true开启悬浮
        // Orientation "0" becomes channel orientation 1; any other configured value, including a
        // missing key that defaults to "0"... no, a missing key gives "0" and so 1, while every
        // other value gives 2.
        if (orientation.equals("0")) {
            galvaFenGameConfig.setOrientation(1);
        } else {
            galvaFenGameConfig.setOrientation(2);
        }
        galvaFenGameConfig.setAppId(appId);  //游戏的 appId
        galvaFenGameConfig.setAppKey(appKey);  //游戏的 appKey
        initGalvaFenSDK(mActivity, galvaFenGameConfig);
    }

    public void localpay(final AkPayParam payParam) {
        // Without a uid and token the channel login starts and no order is made; the caller has to
        // request payment again after login.
        if (AkSDKConfig.sUid == null || TextUtils.isEmpty(AkSDKConfig.sToken)) {
            login();
        } else {
            // The current channel flag is sent as pid, together with device IP, client info and
            // the stored open_id, to obtain a platform order.
            int pid = GalvaFenGameSDK.getInstance().getCurrFlag();
            String ipAddress = getIPAddress(mActivity);
            String clientInfo = GalvaFenGameSDK.getInstance().getClientInfo();
            TreeMap<String, String> parameters = new TreeMap<String, String>();
            parameters.put("pid", String.valueOf(pid));
            parameters.put("cip", ipAddress);
            parameters.put("clientInfo", clientInfo);
            parameters.put("open_id", open_id);
            AKHttpUtil.SdkParentOrderId(parameters, payParam, new AKHttpUtil.SuccessCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        // orderId is optional and falls back to an empty string. pay_data with
                        // both extension and orderNo is required: if any of them is missing, a
                        // JSONException is caught, no payment starts and the game gets 11.
                        String orderID = "";
                        if (data.has("orderId")) {
                            orderID = data.getString("orderId");
                        }
                        payParam.setOrderID(orderID);
                        AKLogUtil.e("平台订单号:" + orderID);
                        JSONObject pay_data = data.getJSONObject("pay_data");
                        String extension = pay_data.getString("extension");
                        String orderNo = pay_data.getString("orderNo");
                        int payType = 1;
                        // payType defaults to 1 when the server omits it, so a plain fixed-amount
                        // channel payment is the default path.
                        if (data.has("payType")) {
                            payType = data.getInt("payType");
                        }
                        // 服务端控制支付方式
                        switch (payType) {
                            // 1.固定支付金额进入西游SDK方法进行支付
                            case 1:
                                sdkPay(payParam, orderNo, extension);
                                break;
                            // 2.由服务端下发的支付渠道列表中选择
                            case 2:
                                AKLogUtil.d(data.toString());
                                JSONArray payChannelArr = new JSONArray();
                                // A missing payChannel leaves the list empty, and the selection
                                // screen still opens with no server-supplied channels.
                                if (data.has("payChannel")) {
                                    payChannelArr = data.getJSONArray("payChannel");
                                }
                                ArrayList<String> list = new ArrayList<String>();
                                for (int i = 0; i < payChannelArr.length(); i++) {
                                    list.add(i, (String) payChannelArr.get(i));
                                }
                                AkPayChannelList.setServerPayList(list);
                                Intent intent = new Intent(mActivity, AkRechargeSelectActivity.class);
                                // The pay parameters are handed to the selection Activity through
                                // a static setter before it starts.
                                AkRechargeSelectActivity.setAkPayParam(payParam);
                                mActivity.startActivity(intent);
                                break;
                            // 3.不处理
                            case 3:
                                break;
                            default:
                                // Unknown payType values still start a channel payment, but
                                // without orderNo or extension.
                                sdkPay(payParam, null, null);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A failed order request reports 11, the same code the channel uses for a
                    // failed payment.
                    AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                }
            });
        }
    }

    public void login() {
        AKLogUtil.e("西游渠道开始登陆");
        // The result arrives asynchronously in onLoginResult, which then calls loginVerifyToken.
        GalvaFenGameSDK.getInstance().login();
    }

    public void loginVerifyToken(SortedMap<String, String> parameters) {
        // Success copies uid and account from AkSDKConfig, marks the framework logged in and asks
        // the channel for its server list; failure is only logged.
        AKHttpUtil.authLogin(parameters, new AKHttpUtil.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                AKLogUtil.e("loginVerifyToken", "onSuccess data: " + data);
                mUid = AkSDKConfig.sUid;
                mAccount = AkSDKConfig.sAccount;
                AkSDKConfig.getInstance().setIsLogin(true);
                GalvaFenGameSDK.getInstance().requestAvailableServer();
            }

            @Override
            public void onFailure(String msg) {
                AKLogUtil.e("loginVerifyToken", "onFaile msg: " + msg);
            }
        });
    }

    public void logout() {
        // The channel's answer comes back through onLogoutResult, which reports code 7.
        GalvaFenGameSDK.getInstance().logout();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls arriving before the init callback are not forwarded to the channel SDK; the same
        // check guards the lifecycle methods below.
        if (initFinished) {
            GalvaFenGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Always consumes the back press and asks the channel to exit; its onExitResult callback then
     * ends the process through exitGame.
     */
    public boolean onBackPressed() {
        AKLogUtil.d("OnBackPressed.");
        GalvaFenGameSDK.getInstance().exit();
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onDestroy() {
        if (initFinished) {
            GalvaFenGameSDK.getInstance().onDestroy();
        }
    }

    public void onNewIntent(Intent paramIntent) {
        if (initFinished) {
            GalvaFenGameSDK.getInstance().onNewIntent(paramIntent);
        }
    }

    public void onPause() {
        if (initFinished) {
            GalvaFenGameSDK.getInstance().onPause();
        }
    }

    public void onRestart() {
        if (initFinished) {
            GalvaFenGameSDK.getInstance().onRestart();
        }
    }

    public void onResume() {
        if (initFinished) {
            GalvaFenGameSDK.getInstance().onResume();
        }
    }

    public void onStart() {
        if (initFinished) {
            GalvaFenGameSDK.getInstance().onStart();
        }
    }

    public void onStop() {
        if (initFinished) {
            GalvaFenGameSDK.getInstance().onStop();
        }
    }

    public void roleUpLevel() {
        if (AkSDKConfig.onLevelUpRoleInfo != null) {
            this.setUserInfo(AkSDKConfig.onLevelUpRoleInfo, 3);
        }
    }

    /**
     * The role create time must be a non-null decimal string, otherwise Long.parseLong or length()
     * throws before anything is submitted.
     */
    public void setUserInfo(AkRoleParam params, int type) {
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        data.setServerID(params.getServerId());
        data.setServerName(params.getServerName());
        data.setRoleID(params.getRoleId());
        data.setRoleName(params.getRoleName());
        data.setRoleLevel(String.valueOf(params.getRoleLevel()));
        AKLogUtil.e("处理前角色创建时间RoleCreateTime:" + params.getRoleCreateTime());
        // Strings longer than 10 characters are taken as milliseconds and divided by 1000. For
        // example, "12345678901" gives 12345678, while a 10-character value is passed on unchanged
        // as seconds.
        if (params.getRoleCreateTime().length() > 10) {
            long roleCreateTime = Long.parseLong(params.getRoleCreateTime()) / 1000L;
            AKLogUtil.e("处理后角色创建时间RoleCreateTime:" + roleCreateTime);
            data.setRoleCTime(roleCreateTime);
        } else {
            data.setRoleCTime(Long.parseLong(params.getRoleCreateTime()));
        }
        // The level time is always the current time in seconds, not a value from the role data.
        data.setRoleLevelIMTime(System.currentTimeMillis() / 1000L);
        // Money, VIP level and power are always sent as "0" because AkRoleParam values are not
        // mapped here.
        data.setMoneyNum("0"); //角色拥有元宝数
        data.setVip("0");//vip等级
        data.setPower("0");//战力
        GalvaFenGameSDK.getInstance().submitExtraData(data);//传入数据
    }

}
