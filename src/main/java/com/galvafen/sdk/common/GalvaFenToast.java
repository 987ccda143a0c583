package com.galvafen.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

/**
 * 提示工具类
 */
public class GalvaFenToast {

    /**
     * 显示Toast提醒信息
     * @param activity 界面对象
     * @param strId 字符串资源
     * @param duration 提醒取自 Toast.LENGTH_SHORT/Toast.LENGTH_LONG
     */
    private static void showToast(Activity activity, int strId, int duration) {
        // A null activity shows nothing and raises no error.
        if (activity != null) {
            // Only the Application context goes into the runnable, so the pending toast holds no
            // reference to the activity.
            Application context = activity.getApplication();
            AndroidUiExecutorUtils.execute(new ToastResRunnable(context, strId, duration));
        }
    }

    /**
     * 显示Toast提醒信息
     * @param activity 界面对象
     * @param content 提醒文字
     * @param duration 提醒取自 Toast.LENGTH_SHORT/Toast.LENGTH_LONG
     */
    private static void showToast(Activity activity, String content, int duration) {
        if (activity != null) {
            Application context = activity.getApplication();
            AndroidUiExecutorUtils.execute(new ToastTextRunnable(context, content, duration));
        }
    }

    /**
     * 显示Toast提醒信息
     * @param activity 界面对象
     * @param strId 字符串资源
     */
    public static void showToastShort(Activity activity, int strId) {
        // The public methods differ only in duration; all of them go through the private
        // overloads, which skip a null activity.
        showToast(activity, strId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast提醒信息
     * @param activity 界面对象
     * @param content 提醒文字
     */
    public static void showToastShort(Activity activity, String content) {
        showToast(activity, content, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast提醒信息
     * @param activity 界面对象
     * @param strId 字符串资源
     */
    public static void showToastLong(Activity activity, int strId) {
        showToast(activity, strId, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast提醒信息
     * @param activity 界面对象
     * @param content 提醒文字
     */
    public static void showToastLong(Activity activity, String content) {
        showToast(activity, content, Toast.LENGTH_LONG);
    }
}
