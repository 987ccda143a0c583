package com.galvafen.sdk.utils.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.manager.thread.ThreadPoolManager;
import com.galvafen.sdk.common.utils.IOUtils;
import com.galvafen.sdk.common.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单 POST（application/x-www-form-urlencoded，UTF-8）。
 * 回复格式 {"status":200,"message":"..","data":..}
 */
public class HttpUtil {
    /** 网络失败的错误码 */
    public static final int CODE_NETWORK = 104;
    /** 回复不是 JSON 的错误码 */
    static final int CODE_PARSE = 105;

    private static HttpUtil instance;

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Posts on the thread pool and answers callback on the main thread: status 200 gives
     * onSuccess(data), any other status onFail(status, message, data as JSON text), no reply
     * onFail(104, ..) and a reply that is not JSON onFail(105, ..). "data" reaches onSuccess as a
     * fastjson JSONObject when it is an object, otherwise as a String (a JSON string as its text,
     * an array or a number as its JSON text), or null. onFinish follows in every case.
     */
    public void httpPost(String url, Map params, SDKCallback callback) {
        ThreadPoolManager.getInstance().executeRunnable(new PostTask(this, url, params, callback));
    }

    /**
     * Blocks until the reply arrives: its body, or null on any failure (also an HTTP status other
     * than 200). Must not run on the main thread.
     */
    public String httpSynPost(String url, Map params) {
        try {
            return post(url, params);
        } catch (Exception e) {
            LogUtils.e("http post fail:" + url, e);
            return null;
        }
    }

    /**
     * Null parameter values are sent as empty text.
     */
    String post(String url, Map params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Object item : params.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        LogUtils.d("post " + url + "?" + body);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            IOUtils.close(out);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            IOUtils.close(in);
            String result = new String(bytes.toByteArray(), "UTF-8");
            LogUtils.d("reply " + url + ": " + result);
            return result;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Turns a reply body into the callback to make; runs on the main thread.
     */
    static void answer(String body, SDKCallback callback) {
        try {
            deliver(body, callback);
        } finally {
            callback.onFinish();
        }
    }

    private static void deliver(String body, SDKCallback callback) {
        if (body == null) {
            callback.onFail(CODE_NETWORK, "网络连接失败，请检查网络", null);
            return;
        }
        JSONObject reply;
        try {
            reply = JSON.parseObject(body);
        } catch (Exception e) {
            reply = null;
        }
        if (reply == null) {
            callback.onFail(CODE_PARSE, "数据解析错误", null);
            return;
        }
        Object data = reply.get("data");
        int status = reply.getIntValue("status");
        if (status == 200) {
            callback.onSuccess(data == null || data instanceof JSONObject || data instanceof String ? data : JSON.toJSONString(data));
        } else {
            callback.onFail(status, reply.getString("message"), data == null ? null
                    : data instanceof String ? (String) data : JSON.toJSONString(data));
        }
    }
}
