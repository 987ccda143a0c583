/*
 * Builds small parameter maps for three report kinds and hands each one to send. send fills in the
 * device and user fields on a pool thread and posts synchronously there. The caller's thread never
 * waits and gets no result, and a failed post is only logged by HttpUtil.
 */
package com.galvafen.sdk.proxy;

import android.app.Activity;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.manager.thread.ThreadPoolManager;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

/**
 * 统计上报：标记与升级事件发往 Constant.DATA.URL.ADDITION，事件发往 WEB_SOCKET。
 * 在线程池里发送，结果与失败都忽略。
 */
public class GameDataProxy {
    private static GameDataProxy instance;

    private GameDataProxy() {
    }

    public static synchronized GameDataProxy getInstance() {
        if (instance == null) {
            instance = new GameDataProxy();
        }
        return instance;
    }

    /**
     * @param tag   流程节点，如 1150 初始化、1200 初始化成功回调、2050 登录、2100/2150 换取 token
     * @param state 节点是否成功
     */
    public void addTag(int tag, boolean state) {
        // type separates tag reports from update reports sent to the same address.
        BLRequestParam<Object> params = new BLRequestParam<>();
        params.put("type", "tag");
        params.put("tag", tag);
        params.put("state", state ? 1 : 0);
        send(Constant.DATA.URL.ADDITION, params);
    }

    public void addUpdateEvent(String versionName) {
        BLRequestParam<Object> params = new BLRequestParam<>();
        params.put("type", "update");
        params.put("version_name", versionName);
        send(Constant.DATA.URL.ADDITION, params);
    }

    /**
     * @param data JSON 文本，如 {"op_type":30200}
     */
    public void wsSend(String data) {
        BLRequestParam<Object> params = new BLRequestParam<>();
        params.put("data", data);
        send(Constant.DATA.URL.WEB_SOCKET, params);
    }

    /**
     * Adds the device id, SDK user id and time in seconds; nothing is sent while the address is
     * unset.
     */
    private void send(final String url, final BLRequestParam<Object> params) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Context and user id are read on the calling thread when send runs, so a later change
        // does not alter a queued report.
        final Activity context = CoreInnerSDK.getInstance().getContext();
        final String uid = CoreInnerSDK.getInstance().getSdkUserId();
        ThreadPoolManager.getInstance().executeRunnable(new Runnable() {
            @Override
            public void run() {
                // Without an SDK context, the report goes out with no device_id.
                if (context != null) {
                    params.put("device_id", DeviceUtils.getUniqueID(context));
                }
                params.put("uid", uid);
                params.put("time", DeviceUtils.now());
                // The map is filled inside the task, so callers must not reuse it after send. The
                // reply is dropped; on failure httpSynPost logs and returns null.
                HttpUtil.getInstance().httpSynPost(url, params);
            }
        });
    }
}
