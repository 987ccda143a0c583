package cc.sylerel.framework.utils.http;

import org.json.JSONObject;

/**
 * Answer of an AKHttpApi request, on the main thread.
 */
public interface IHttpRequestJsonCallBack {
    void callBack(JSONObject result);
}
