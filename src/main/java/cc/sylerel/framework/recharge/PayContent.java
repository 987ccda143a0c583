package cc.sylerel.framework.recharge;

import cc.sylerel.framework.util.PlatformConfig;

/**
 * Framework server addresses for the channel list pay, built from the setting AK_SERVER when
 * this class is first used (after AkSDK.init). The wap addresses get the encrypted pay
 * parameters appended.
 */
public class PayContent {
    private static final String AK_SERVER = PlatformConfig.getInstance().getData("AK_SERVER", "");

    /** Pay parameters of an order (orderId, payType): {"state":1,"data":{"prepay_id","prepay_url"}}. */
    public static String payKeyUrl = AK_SERVER + "/ak/pay/key?orderId=%s&payType=%s";
    /** Order state (orderId): {"state":1,"data":{"orderId","pay_status"}}. */
    public static String orderStateUrl = AK_SERVER + "/ak/order/state?orderId=%s";

    public static String aliWapPayUrl = AK_SERVER + "/ak/pay/wap/ali?p=";
    public static String wxPayUrl = AK_SERVER + "/ak/pay/wap/wx?p=";
    public static String qqWalletPayUrl = AK_SERVER + "/ak/pay/wap/qq?p=";
    public static String yibaoPayUrl = AK_SERVER + "/ak/pay/wap/yibao?p=";
    public static String tenpayPayUrl = AK_SERVER + "/ak/pay/wap/tenpay?p=";
    public static String otherPayUrl = AK_SERVER + "/ak/pay/wap/other?p=";
}
