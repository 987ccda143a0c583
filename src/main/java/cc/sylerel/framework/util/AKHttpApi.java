/*
 * Each send starts its own thread, runs one request through HttpURLConnection and posts the parsed
 * JSON to the main looper. Errors never reach the caller as exceptions: request turns every
 * failure into a reply object with state -3.
 */
package cc.sylerel.framework.util;

import android.os.Handler;
import android.os.Looper;

import cc.sylerel.framework.utils.http.IHttpRequestJsonCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends one request on its own thread and hands the reply, parsed as JSON, to the callback on the
 * main thread. When the request fails or the reply is no JSON object, the callback gets
 * {"state":-3,"errorMsg":...}.
 */
public class AKHttpApi {

    public enum ProxySdkHttpMethod {
        GET, POST
    }

    /**
     * params may be null. GET appends them to the URL's query, POST sends them form-urlencoded
     * (UTF-8). A null value is sent as an empty string.
     */
    public void send(final ProxySdkHttpMethod method, final String url, final Map<String, String> params,
                     final IHttpRequestJsonCallBack callBack) {
        // Created on the calling thread but bound to the main looper, so the callback runs on the
        // main thread whichever thread called send.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = request(method, url, params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed, and the reply is then dropped.
                        if (callBack != null) {
                            callBack.callBack(result);
                        }
                    }
                });
            }
        }).start();
    }

    private JSONObject request(ProxySdkHttpMethod method, String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            String address = url;
            if (method == ProxySdkHttpMethod.GET && query.length() > 0) {
                address = url + (url.contains("?") ? "&" : "?") + query;
            }
            AKLogUtil.d("http " + method + " " + address);
            conn = (HttpURLConnection) new URL(address).openConnection();
            // Each of connect and read may take up to 15 seconds before the request fails with
            // state -3.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method.name());
            if (method == ProxySdkHttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // From status 400 upward the error body is read, so JSON errors from the server still
            // reach the callback. If the error stream is null, the body stays empty and parsing it
            // fails with state -3.
            InputStream in = conn.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            String text = body.toString("UTF-8");
            AKLogUtil.d("http reply " + text);
            // A reply that is empty, plain text or a JSON array throws here and ends up in the -3
            // object.
            return new JSONObject(text);
        } catch (Exception e) {
            AKLogUtil.e("http " + url + " failed: " + e);
            JSONObject error = new JSONObject();
            try {
                error.put("state", -3);
                // String.valueOf turns a null exception message into the text "null".
                error.put("errorMsg", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
            return error;
        } finally {
            // The connection is released on both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys follow the map's iteration order, so a TreeMap sends them sorted. For
                // example, {a="x y", b=null} encodes as "a=x+y&b=".
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString();
    }
}
