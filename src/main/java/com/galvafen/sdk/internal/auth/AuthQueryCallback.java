/*
 * Turns the GET_AUTH_INFO reply into one onQuery call on AuthManager's current queryListener. The
 * authType chosen in queryAuthStatus selects whether the mobile or the idcard field is read. A
 * present, non-empty value gives 2097154 with that value; a null reply, an empty or missing field,
 * a parse error or a request failure gives 2097153 with "".
 */
package com.galvafen.sdk.internal.auth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.LogUtils;

class AuthQueryCallback extends SDKCallback {

    final AuthManager manager;
    final int authType;
    
    AuthQueryCallback(AuthManager manager, int authType) {
        this.manager = manager;
        this.authType = authType;
    }

    @Override
    public void onSuccess(Object data) {

        if(data == null) {
            manager.queryListener.onQuery(2097153, "");
        } else {

            try {
                // The payload is turned back into text with toString and parsed again. Any
                // exception in this block, including one thrown by the listener, is caught and
                // followed by a 2097153 call. For example, {"mobile":""} with 1048577 gives
                // 2097153.
                JSONObject response = JSON.parseObject(data.toString());

                // The switch has no default, so any other authType produces no listener call on
                // success.
                switch (authType) {
                    case 1048577:
                        if(response.containsKey("mobile") && !"".equals(response.getString("mobile"))) {
                            manager.queryListener.onQuery(2097154, response.getString("mobile"));
                        } else {
                            manager.queryListener.onQuery(2097153, "");
                        }
                        break;
                    case 1048578:
                        if(response.containsKey("idcard") && !"".equals(response.getString("idcard"))) {
                            manager.queryListener.onQuery(2097154, response.getString("idcard"));
                        } else {
                            manager.queryListener.onQuery(2097153, "");
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                manager.queryListener.onQuery(2097153, "");
            }
            
        }
    }

    @Override
    public void onFail(int code, String message) {

        LogUtils.d("queryUserAuthStatus#onFail->code:"+code+",message:"+message);
        // The failure code and message are only logged; the listener sees the same result as "not
        // bound".
        manager.queryListener.onQuery(2097153, "");
    }
}
