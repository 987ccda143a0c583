package com.galvafen.sdk.common.utils;

import android.app.Activity;

import com.galvafen.sdk.common.bean.InstallStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装状态工具类
 */
public class ApkInstallStateUtils {

    /**
     * Builds the current install record. On a JSON error it returns an empty object, so the
     * pid/ver_code checks in getInstallStatusByKey fall through to DEFAULT. The ver_name field is
     * filled with the package name.
     */
    private static JSONObject getApkMetaInfo(Activity activity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver_code", DeviceUtils.App.getVersionCode(activity));
            jsonObject.put("ver_name", DeviceUtils.App.getPackageName(activity));
            jsonObject.put("pid", DeviceUtils.App.AssetPropConfig.PACKAGE_ID(activity));
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Returns NEW the first time key is seen. It returns COVER when pid changed and ver_code
     * rose, UPGRADE when pid matches and ver_code rose, and DEFAULT otherwise: equal or lower
     * codes, missing fields or unparsable stored text. Only NEW, COVER and UPGRADE rewrite the
     * stored record, so after a downgrade the higher stored code stays the baseline.
     */
    public static int getInstallStatusByKey(String key, Activity activity) {
        int status = -1;
        JSONObject metaInfo = getApkMetaInfo(activity);
        if (!GalvaFenSharedPUtils.contains(activity, key)) {  //如果key不存在
            GalvaFenSharedPUtils.putString(activity, key, String.valueOf(metaInfo));
            status = InstallStatus.NEW;
        } else {
            try {
                JSONObject storedMetaInfo = new JSONObject(GalvaFenSharedPUtils.getString(activity, key, ""));
                LogUtils.i("metaInfo:" + metaInfo + ", storedMetaInfo:" + storedMetaInfo);
                if ((!metaInfo.isNull("pid") && !metaInfo.isNull("ver_code")) && (!storedMetaInfo.isNull("pid") && !storedMetaInfo.isNull("ver_code"))) {

                    if ((!metaInfo.get("pid").equals(storedMetaInfo.get("pid")) && metaInfo.getInt("ver_code") > storedMetaInfo.getInt("ver_code"))) {
                        GalvaFenSharedPUtils.putString(activity, key, metaInfo.toString());
                        return InstallStatus.COVER;
                    }
                    if ((metaInfo.get("pid").equals(storedMetaInfo.get("pid")) && metaInfo.getInt("ver_code") > storedMetaInfo.getInt("ver_code"))) {
                        GalvaFenSharedPUtils.putString(activity, key, metaInfo.toString());
                        return InstallStatus.UPGRADE;
                    }
                    status = InstallStatus.DEFAULT;
                } else {
                    status = InstallStatus.DEFAULT;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                status = InstallStatus.DEFAULT;
            }
        }
        return status;
    }
}
