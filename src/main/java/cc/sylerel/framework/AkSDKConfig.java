package cc.sylerel.framework;

import cc.sylerel.framework.bean.AkRoleParam;

/**
 * Framework state: the ids from the settings (set by AkSDK.init), the verified framework account
 * (set by AKHttpUtil.authLogin) and the role data the game last sent.
 */
public class AkSDKConfig {
    private static AkSDKConfig instance;

    public static String AK_GAMEID = "";
    public static String AK_PARTNERID = "";
    public static String AK_CHANNEL_ID = "";

    public static String sUid;
    public static String sToken;
    public static String sAccount;

    public static AkRoleParam onCreateRoleInfo;
    public static AkRoleParam onEnterRoleInfo;
    public static AkRoleParam onLevelUpRoleInfo;

    private boolean isInit = false;
    private boolean isLogin = false;

    private AkSDKConfig() {}

    public static AkSDKConfig getInstance() {
        if (instance == null) {
            instance = new AkSDKConfig();
        }
        return instance;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
