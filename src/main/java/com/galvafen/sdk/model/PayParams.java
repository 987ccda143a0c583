/*
 * Carries one payment request as a mutable bean: product, price and quantity, the role and server
 * it is for, an order id and an extension string. Nothing is validated, so unset ints stay 0 and
 * strings stay null.
 */
package com.galvafen.sdk.model;

/**
 * 支付参数，GalvaFenGameSDK.pay 的输入
 */
public class PayParams {
    /** 固定金额：true */
    private boolean fixedPay;
    /**
     * Stored as an int, so an id that was never set reads back from getProductId as "0".
     */
    private int productId;
    private String productName;
    private String productDesc;
    /** 兑换比例 */
    private int ratio;
    private String coinName;
    /** 单价（分） */
    private int price;
    private int buyNum;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    /**
     * Order id text; nothing in this class creates or checks it.
     */
    private String orderID;
    /**
     * Free text that this bean passes through unchanged.
     */
    private String extension;

    public boolean isFixedPay() {
        return fixedPay;
    }

    public void setFixedPay(boolean fixedPay) {
        this.fixedPay = fixedPay;
    }

    /**
     * The id set as an int, as text.
     */
    public String getProductId() {
        // For example, setProductId(1001) reads back as "1001".
        return String.valueOf(productId);
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
