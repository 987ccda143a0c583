package cc.sylerel.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    /**
     * Parses a JSON text such as "{msg:'登录失败'}" (org.json accepts single quotes and bare
     * names). Text that does not parse gives an empty object.
     */
    public static JSONObject toJSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            AKLogUtil.e("toJSON: " + e.getMessage());
            return new JSONObject();
        }
    }
}
