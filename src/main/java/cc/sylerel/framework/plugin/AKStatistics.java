/*
 * Records payment starts only as debug log lines under the tag "AKStatistics". Callers get the
 * shared instance through getInstance.
 */
package cc.sylerel.framework.plugin;

import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.util.AKLogUtil;

/**
 * Payment statistics: the starts are written to the log.
 */
public class AKStatistics {
    private static AKStatistics instance;

    private AKStatistics() {}

    public static AKStatistics getInstance() {
        if (instance == null) {
            instance = new AKStatistics();
        }
        return instance;
    }

    public void setPaymentStart(String orderId, String payType, String currency, double price) {
        AKLogUtil.d("AKStatistics", "paymentStart orderId=" + orderId + " payType=" + payType
                + " currency=" + currency + " price=" + price);
    }

    /**
     * A null roleParam logs an empty roleId instead of failing. price and count are logged exactly
     * as passed.
     */
    public void setGamePaymentStart(AkRoleParam roleParam, AkPayParam payParam, String orderId, String payType,
                                    String currency, double price, int virtualAmount, String productName, int count) {
        AKLogUtil.d("AKStatistics", "gamePaymentStart orderId=" + orderId + " payType=" + payType
                + " currency=" + currency + " price=" + price + " virtualAmount=" + virtualAmount
                + " product=" + productName + " count=" + count
                + " roleId=" + (roleParam == null ? "" : roleParam.getRoleId()));
    }
}
