/*
 * Plain holder for one purchase. The game fills the product, price, role and server fields through
 * the setters, and AKHttpUtil.SdkParentOrderId reads them back through the getters to build the
 * order-create form. String fields left unset stay null and numbers stay 0.
 */
package cc.sylerel.framework.bean;

/**
 * A purchase from the game. price is in yuan; productId must be a plain integer for the channel
 * pay. orderID, payType and creteTime are filled by the framework.
 */
public class AkPayParam {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Sent to the order server as String.valueOf(price), so a price of 6 goes out as "6.0" and 0.1
     * goes out as "0.1".
     */
    private double price;
    private String roleId;
    private String roleName;
    /**
     * Sent as decimal text, so a level that was never set goes out as "0".
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Has a getter, unlike payType and creteTime. Later steps can therefore read it, as
     * UnifyManager does when it logs the order.
     */
    private String orderID;
    private String payType;
    private long creteTime;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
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

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setCreteTime(long creteTime) {
        this.creteTime = creteTime;
    }
}
