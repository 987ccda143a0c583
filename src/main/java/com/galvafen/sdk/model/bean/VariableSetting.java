/*
 * Holds the SDK settings the server sends, filled by fastjson through the setters. payType and
 * support start as empty objects, so a reply without those keys still leaves them non-null, while
 * upgrade stays null. A missing guest or rechargeRealName reads as 0, not 1. Three nested classes
 * hold the pay entries, support addresses and upgrade details.
 */
package com.galvafen.sdk.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端下发的 SDK 配置（CONFIG_INIT 回复的 data），fastjson 解析
 */
public class VariableSetting {
    /** 支付方式列表 */
    private List<PayType> payType = new ArrayList<>();
    /** 客服与统计地址 */
    private Support support = new Support();
    /** 升级信息，没有升级时为 null */
    private Upgrade upgrade;
    /** 1 显示游客登录 */
    private int guest;
    /** 登录实名模式：2 时只有 age_scope 4 直接通过 */
    private int checkRealName;
    /** 1 充值前要求实名 */
    private int rechargeRealName;

    /**
     * Returns the list itself, not a copy, so changes made through it alter this setting.
     */
    public List<PayType> getPayType() {
        return payType;
    }

    /**
     * A null passed here replaces the empty default, after which getPayType returns null.
     */
    public void setPayType(List<PayType> payType) {
        this.payType = payType;
    }

    public Support getSupport() {
        return support;
    }

    public void setSupport(Support support) {
        this.support = support;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    public int getGuest() {
        return guest;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    /**
     * The raw mode; only the value 2 has a meaning noted on the field.
     */
    public int getCheckRealName() {
        return checkRealName;
    }

    public void setCheckRealName(int checkRealName) {
        this.checkRealName = checkRealName;
    }

    public int getRechargeRealName() {
        return rechargeRealName;
    }

    public void setRechargeRealName(int rechargeRealName) {
        this.rechargeRealName = rechargeRealName;
    }

    /**
     * 支付方式：value 为渠道代码（如 alipay_app），icon 为图标代码
     */
    public static class PayType {
        /**
         * Display name of the pay method, kept apart from the code held in value.
         */
        private String name;
        private String value;
        private String icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Addresses the server sends; each one is null when the reply omits it.
     */
    public static class Support {
        /** 事件统计地址（Constant.DATA.URL.WEB_SOCKET） */
        private String linkStatsUrl;
        /** 标记统计地址（Constant.DATA.URL.ADDITION） */
        private String linkStatsAdditionUrl;
        /** 客服页面地址 */
        private String customerChatUrl;

        public String getLinkStatsUrl() {
            return linkStatsUrl;
        }

        public void setLinkStatsUrl(String linkStatsUrl) {
            this.linkStatsUrl = linkStatsUrl;
        }

        public String getLinkStatsAdditionUrl() {
            return linkStatsAdditionUrl;
        }

        public void setLinkStatsAdditionUrl(String linkStatsAdditionUrl) {
            this.linkStatsAdditionUrl = linkStatsAdditionUrl;
        }

        public String getCustomerChatUrl() {
            return customerChatUrl;
        }

        public void setCustomerChatUrl(String customerChatUrl) {
            this.customerChatUrl = customerChatUrl;
        }
    }

    /**
     * Filled only when the reply carries an upgrade object; the version name and download address
     * are kept as text, exactly as sent.
     */
    public static class Upgrade {
        private String versionName;
        private String downloadUrl;
        /** 更新说明 */
        private String content;

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
