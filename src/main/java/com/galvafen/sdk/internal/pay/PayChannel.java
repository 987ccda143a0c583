/*
 * Lists the payment methods. Each constant carries a server code, a channel name, a display label,
 * a drawable id and an enabled flag; OTHER carries none of these. The drawable ids are looked up
 * through CoreInnerSDK's context when the enum is first initialized, so they depend on the context
 * held at that moment. The setters change the shared constant for the whole process. fromCode maps
 * server strings to constants, and getIconForChannel maps channel names to icons.
 */
package com.galvafen.sdk.internal.pay;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

import java.io.Serializable;

public enum PayChannel implements Serializable {

    /**
     * Only ALIPAY starts enabled. ALIPAY and ALIPAYWEB share the channel "alipay", while the two
     * WeChat constants use different channels, "wechatpay" and "wechatweb".
     */
    ALIPAY("alipay_app", "alipay", "支付宝支付", GalvaFenResourceUtils.getDrawable(CoreInnerSDK.getInstance().getContext(),
            "xy_alipay_icon"), true),
    ALIPAYWEB("alipay_h5", "alipay", "支付宝支付", GalvaFenResourceUtils.getDrawable(CoreInnerSDK.getInstance().getContext(),
            "xy_alipay_icon"), false),
    WXPAY("wechat_app", "wechatpay", "微信支付", GalvaFenResourceUtils.getDrawable(CoreInnerSDK.getInstance().getContext(),
            "xy_weixin_icon"), false),
    WXWEBPAY("wechat_h5", "wechatweb", "微信支付", GalvaFenResourceUtils.getDrawable(CoreInnerSDK.getInstance().getContext(),
            "xy_weixin_icon"), false),
    EBANK("ebank_h5", "ebank", "网银支付", GalvaFenResourceUtils.getDrawable(CoreInnerSDK.getInstance().getContext(),
            "xy_wangyin_icon"), false),
    /**
     * OTHER keeps default values: null code, channel and label, icon 0 and disabled.
     */
    OTHER;

    private String code;
    private String channel;
    private int iconRes;
    private boolean enabled;
    private String displayName;

    PayChannel() {

    }


    PayChannel(String code, String channel, String displayName, int iconRes, boolean enabled) {

        this.code = code;
        this.channel = channel;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.displayName = displayName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getChannel() {
        return channel;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Checks the code first and then the channel name, in declaration order, so alipay resolves to
     * ALIPAY, not ALIPAYWEB. A match by channel name leaves the constant's own code. Null or
     * unknown codes give OTHER.
     */
    public static PayChannel fromCode(String code) {

        for (PayChannel channel : values()) {
            // OTHER is skipped because its null code would throw on getCode().equals. For example,
            // fromCode("wechatweb") matches WXWEBPAY by channel, and fromCode("wechat") matches
            // nothing and gives OTHER.
            if (channel != OTHER) {
                if (channel.getCode().equals(code)) {
                    return channel;
                } else if (channel.getChannel().equals(code)) {
                    return channel;
                }
            }
        }
        return OTHER;
    }

    /**
     * -1 marks "no icon" for getIconForChannel's callers.
     */
    public static int getInvalidIcon() {
        return -1;
    }

    /**
     * Accepts "wechat", "ebank" and "alipay". These differ from the enum's channel names, so
     * "wechatpay" gives -1; a null or empty code also gives -1.
     */
    public static int getIconForChannel(String code) {

        if (!StringUtils.isEmpty(code)) {
            if (code.equals("wechat")) {
                return GalvaFenResourceUtils.getDrawable(CoreInnerSDK.getInstance().getContext(), "xy_weixin_icon");
            } else if (code.equals("ebank")) {
                return GalvaFenResourceUtils.getDrawable(CoreInnerSDK.getInstance().getContext(), "xy_wangyin_icon");
            } else if (code.equals("alipay")) {
                return GalvaFenResourceUtils.getDrawable(CoreInnerSDK.getInstance().getContext(), "xy_alipay_icon");
            }
        }
        return getInvalidIcon();
    }
}
