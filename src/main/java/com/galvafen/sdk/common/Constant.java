/*
 * Holds the channel SDK's server addresses as mutable static strings, all built by init from one
 * base address. SDK.URL and its nested groups hold the account, register, password, phone, pay,
 * server-list and real-name paths, and DATA.URL holds the two stats addresses. Every field is null
 * until init runs, so init has to come before any request.
 */
package com.galvafen.sdk.common;

import android.content.Context;

import com.galvafen.sdk.common.utils.DeviceUtils;

/**
 * Server addresses of the channel SDK. They are built by {@link #init(Context)} from the
 * "galvafen_server" entry of assets/xy_developer_config.properties.
 */
public final class Constant {

    /**
     * No instances; everything here is static.
     */
    private Constant() {
    }

    /**
     * Builds every address from the server setting; the stats addresses may later be replaced by
     * the remote settings.
     */
    public static void init(Context context) {
        // A missing entry gives null, and the SDK addresses then use an empty base, so they become
        // bare paths such as /sdk/config/init.
        String server = DeviceUtils.App.AssetPropConfig.get(context).get("galvafen_server");
        SDK.URL.init(server == null ? "" : server);
        // The stats addresses are set here directly, because SDK.URL.init only fills SDK.URL and
        // its nested groups.
        DATA.URL.ADDITION = server + "/data/addition";
        DATA.URL.WEB_SOCKET = server + "/data/event";
    }

    public static final class SDK {
        public static final class URL {
            /**
             * Static and not final, so init can set them at run time; each one is null before
             * Constant.init.
             */
            public static String CONFIG_INIT;
            public static String ACCOUNT_LOGIN;
            public static String ACCOUNT_GUEST_LOGIN;
            public static String ACCOUNT_BIND;
            public static String T_OAUTH_TOKEN;
            public static String ADDICTION;
            public static String BIND_PHONE;
            public static String SEND_PHONE_CODE;
            public static String CREATE_PAY_ORDER;
            public static String SERVER_LIST;

            /**
             * Callable only from this package; Constant.init passes a base that is never null.
             */
            static void init(String server) {
                // Each address is the base followed by a fixed path, so a base that ends in a
                // slash would give a double slash before sdk.
                CONFIG_INIT = server + "/sdk/config/init";
                ACCOUNT_LOGIN = server + "/sdk/account/login";
                ACCOUNT_GUEST_LOGIN = server + "/sdk/account/guest";
                ACCOUNT_BIND = server + "/sdk/account/bind";
                T_OAUTH_TOKEN = server + "/sdk/oauth/token";
                ADDICTION = server + "/sdk/auth/realname";
                BIND_PHONE = server + "/sdk/phone/bind";
                SEND_PHONE_CODE = server + "/sdk/phone/code";
                CREATE_PAY_ORDER = server + "/sdk/pay/order";
                SERVER_LIST = server + "/sdk/server/list";
                // The nested groups are filled here as well, so they stay null until this method
                // runs.
                Register.REGISTER_BY_PHONE = server + "/sdk/register/phone";
                Register.REGISTER_BY_USERNAME = server + "/sdk/register/username";
                PasswordFind.QUERY_ACCOUNT_STATUS = server + "/sdk/password/status";
                PasswordFind.SEND_SMS_BY_ACCOUNT = server + "/sdk/password/code";
                PasswordFind.VALID_BIND_PHONE = server + "/sdk/password/verify";
                PasswordFind.RESET_PASSWORD = server + "/sdk/password/reset";
                ChangePhone.SEND_SMS_TO_BIND_PHONE = server + "/sdk/phone/unbind/code";
                ChangePhone.UNBIND_PHONE = server + "/sdk/phone/unbind";
                Universal.GET_CAPTCHA = server + "/sdk/captcha";
                Universal.GET_AUTH_INFO = server + "/sdk/auth/info";
                Universal.ANTI_ADDICTION = server + "/sdk/auth/addiction";
            }

            /**
             * The groups only hold fields, and SDK.URL.init above fills them.
             */
            public static final class Register {
                public static String REGISTER_BY_PHONE;
                public static String REGISTER_BY_USERNAME;
            }

            public static final class PasswordFind {
                public static String QUERY_ACCOUNT_STATUS;
                public static String SEND_SMS_BY_ACCOUNT;
                public static String VALID_BIND_PHONE;
                public static String RESET_PASSWORD;
            }

            public static final class ChangePhone {
                public static String SEND_SMS_TO_BIND_PHONE;
                public static String UNBIND_PHONE;
            }

            public static final class Universal {
                public static String GET_CAPTCHA;
                public static String GET_AUTH_INFO;
                public static String ANTI_ADDICTION;
            }
        }
    }

    /**
     * Set by Constant.init directly, not by SDK.URL.init.
     */
    public static final class DATA {
        public static final class URL {
            public static String ADDITION;
            public static String WEB_SOCKET;
        }
    }
}
