/*
 * Routes internal SDK event codes to the single host-supplied callback and tracks login state and
 * initialization progress. A host registers its callback once through setCallBack on the lazily
 * created singleton; after that, onSdkEvent maps each event code to user-manager, floating-menu or
 * game-data calls and then to the matching callback method. Initialization results come from a
 * running sum of two event codes, and loggedIn is shared between event handling and the public
 * setter and getter.
 */
package com.galvafen.sdk.common;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.ui.view.widget.FloatMenuManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 回调分发处理器
 * 1、入口调用：callBack参数回调
 * 2、内部调用：各事件回调
 */
public class SdkCallbackDispatcher {
    //静态单例
    private static SdkCallbackDispatcher instance;
    /**
     * Set at most once, by the first non-null argument to setCallBack; every onSdkEvent call needs
     * it.
     */
    private IGalvaFenSDKCallBack callBack;
    //是否已登录完毕
    private boolean loggedIn = false;
    //初始化事件累加值：为3时回调初始化失败，为4时回调初始化成功
    private AtomicInteger initStep = new AtomicInteger(0);

    /**
     * 单例模式
     */
    private SdkCallbackDispatcher() {
    }

    /**
     * 获取单例
     *
     * @return 单例实例对象
     */
    public synchronized static SdkCallbackDispatcher getInstance() {
        // The method-level synchronized lets only one caller run this at a time, so only one
        // instance is ever created.
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new SdkCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    private void dispatchInitResult(int step) {
        // Event 100002 adds 1 and 100001 adds 2. For example, 100001 then 100002 gives 2, then 3,
        // which reports failure; 100002, 100002, 100001 gives 1, 2, 4, which reports success.
        // Other sums send no callback.
        if (step == 3) {
            callBack.onInitResult(0, "init final");
        } else if (step == 4) {
            GameDataProxy.getInstance().addTag(1200, true);
            callBack.onInitResult(1, "init success");
        }
    }

    /**
     * 设置外部回调
     *
     * @param callBack 接入方实现的回调类
     * @return 回调处理器
     */
    public SdkCallbackDispatcher setCallBack(IGalvaFenSDKCallBack callBack) {
        // Later registrations are ignored, so the first callback stays for the life of the
        // process.
        if (this.callBack == null) {
            this.callBack = callBack;
        }
        return instance;
    }

    /**
     * sdk事件回调分发器
     *
     * @param opType   事件类型参数
     * @param response 事件附带的信息
     */
    public void onSdkEvent(int opType, String response) {
        // An unset callback fails fast here instead of failing partway through a case below.
        if (this.callBack == null) {
            throw new NullPointerException("The callback is null ,please invoke setCallBack");
        }
        // Codes not listed here are silently ignored.
        switch (opType) {
            case 100003:
                // Passes the response to the user manager as Base64 of its
                // platform-default-charset bytes and marks the user logged in without notifying
                // the callback; a null response throws here.
                UserManager.getInstance().fetchInBackground(Base64.encode(response.getBytes()));
                this.loggedIn = true;
                break;
            case 100004:
            case 100005:
                // Login failure is reported with code 0 together with the current loggedIn flag.
                this.callBack.onLoginResult(0, response, "", "", this.loggedIn);
                break;
            case 100002:
                dispatchInitResult(initStep.addAndGet(1));
                break;
            case 100001:
                dispatchInitResult(initStep.addAndGet(2));
                break;
            case 1000016:
                //关闭浮标
                FloatMenuManager.getInstance().dismiss();
                //上报登出
                JSONObject data = new JSONObject();
                // The floating menu is closed and the logout report is sent before local user
                // state is cleared and the host is notified.
                data.put("op_type", 30200);
                GameDataProxy.getInstance().wsSend(data.toJSONString());
                this.loggedIn = false;
                CoreInnerSDK.getInstance().setUserInfo(null);
                this.callBack.onLogoutResult(1, response);
                break;
            case -1:
                this.callBack.onExitResult(1);
                break;
            case 100009:
                // Payment and auth events pass their own event code through as the result code.
                this.callBack.onPayResult(100009, response);
                break;
            case 1000010:
                this.callBack.onPayResult(1000010, response);
                break;
            case 1000011:
                this.callBack.onPayResult(1000011, response);
                break;
            case 1000012:
                this.callBack.onPayResult(1000012, response);
                break;
            case 1000050:
                this.callBack.onUserAuthResult(1000050);
                break;
            case 1000051:
                this.callBack.onUserAuthResult(1000051);
                break;
            case 1000052:
                this.callBack.onUserAuthResult(1000052);
                break;
            case 1000053:
                this.callBack.onUserAuthResult(1000053);
                break;
            case 1000054:
                this.callBack.onUserAuthResult(1000054);
                break;
        }
    }

    /**
     * 设置用户是否已登录
     *
     * @param loggedIn True、False
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * 获取接入方设置的callBack
     *
     * @return IGalvaFenSDKCallBack
     */
    public IGalvaFenSDKCallBack getCallBack() {
        return this.callBack;
    }

    /**
     * 用户是否已登录
     *
     * @return True、False
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

}
