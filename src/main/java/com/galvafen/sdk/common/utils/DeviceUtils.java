/*
 * Collects screen metrics, app and package details, developer settings read from an assets
 * properties file, and device identifiers for the rest of the SDK. Density and App read live
 * values from the Activity or Context on each call, while AssetPropConfig loads the properties
 * file once into a static map that every getter below it shares. Identifier getters such as
 * getIMEI, getRealIMEI, getUniqueID and getLocalMac first look up a value cached through
 * GalvaFenSharedPUtils and only work one out when the cached value is empty, then store it so
 * later calls return the same value. getUniqueID builds on getIMEI and getAndroidID, and
 * getVersionCode prefers a configured version code over the real one.
 */
package com.galvafen.sdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.permission.PermissionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 描述:设备信息
 */
public class DeviceUtils {

    /**
     * Preference keys for the cached identifiers; each getter has its own key, so getIMEI and
     * getRealIMEI cache their values separately and can return different strings.
     */
    private static final String DEVICE_IMEI = "xy:core:constant:make:device:imei";
    private static final String DEVICE_UNIQUE_ID = "xy:core:constant:make:device:unique:id";
    private static final String DEVICE_REAL_IMEI = "xy:core:constant:make:device:real:imei";
    private static final String DEVICE_MAC = "xy:core:constant:make:device:mac";

    /**
     * 设备-屏幕相关工具类
     */
    public static final class Density {

        /**
         * Height of the Activity's default display in pixels, read on each call.
         */
        public static int getHeight(Activity activity) {
            return activity.getWindowManager().getDefaultDisplay().getHeight();
        }

        /**
         * 获取屏幕宽度
         */
        public static int getWidth(Activity activity) {
            return activity.getWindowManager().getDefaultDisplay().getWidth();
        }

        /**
         * 是否横屏
         */
        public static <T extends Activity> boolean isLand(T activity) {
            return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        public static int dip2px(Context context, float dpValue) {
            // The density scale turns dp into px; adding 0.5f before the int cast rounds to the
            // nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5. Any failure
            // returns 0.
            try {
                final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
                return (int) (dpValue * scale + 0.5f);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return 0;
        }

        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
         */
        public static int px2dip(Context context, float pxValue) {
            // Inverse of dip2px, with the same rounding: 5px at density 1.5 gives 3.33 + 0.5 =
            // 3.83, so 3.
            try {
                final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
                return (int) (pxValue / scale + 0.5f);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return 0;
        }
    }

    /**
     * 获取设备系统中APP相关信息
     */
    public static final class App {

        /**
         * 判断assets指定文件是否存在
         *
         * @param fileName 文件名
         */
        public static boolean assetsExists(Context context, String fileName) {
            // Only the top level of assets is listed, so a name with a subfolder path never
            // matches and gives false.
            try {
                for (String f : context.getAssets().list("")) {
                    if (f.equals(fileName)) {
                        LogUtils.d("assetsExists：" + fileName + " 存在");
                        return true;
                    }
                }
            } catch (IOException e) {
                LogUtils.e(e);
            }
            return false;
        }

        /**
         * 读取assets指定文件的文本内容
         *
         * @param fileName 文件名
         */
        public static String getAssetConfigs(Context context, String fileName) {
            // readLine drops line breaks, so a multi-line file comes back as one string with its
            // lines joined directly. A missing file or read failure gives "".
            try {
                if (assetsExists(context, fileName)) {
                    InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName), "utf-8");
                    BufferedReader bufReader = new BufferedReader(inputReader);
                    String line;
                    StringBuffer result = new StringBuffer();
                    while ((line = bufReader.readLine()) != null) {
                        result.append(line);
                    }
                    IOUtils.close(inputReader, bufReader);
                    return result.toString();
                }
            } catch (IOException e) {
                LogUtils.e(e);
            }
            return "";
        }

        /**
         * 读取资产配置信息
         *
         * @param fileName 文件名
         */
        public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
            // The Properties object is used as a String map through a raw cast; a missing file or
            // a load failure replaces it with an empty HashMap, so callers always get a non-null
            // map.
            Properties properties = new Properties();
            Map<String, String> assetPropConfig = (Map) properties;
            try {
                if (!assetsExists(context, fileName)) {
                    assetPropConfig = new HashMap<>();
                } else {
                    InputStreamReader reader = new InputStreamReader(context.getAssets().open(fileName), "utf-8");
                    try {
                        properties.load(reader);
                    } finally {
                        reader.close();
                    }
                }
            } catch (IOException e) {
                LogUtils.e(e);
                assetPropConfig = new HashMap<>();
            }
            return assetPropConfig;
        }

        /**
         * 根据key获取相应value值
         *
         * @param context 上下文
         * @param key     元数据键
         */
        @Nullable
        public static String getMetaData(Context context, String key) {
            // Any failure, such as an app with no meta-data bundle, is caught and gives null; a
            // present key is turned into its string form through obj2Basis.
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData.containsKey(key)) {
                    return DataFormatUtils.obj2Basis(appInfo.metaData.get(key), "");
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return null;
        }

        /**
         * 读取assets中开发者配置文件的配置项
         */
        public static final class AssetPropConfig {

            /**
             * Properties file in assets holding the developer settings that the getters below
             * read.
             */
            private static String FILE_NAME = "xy_developer_config.properties";
            /**
             * Filled on the first call to get and then shared by all getters; a failed or missing
             * file caches an empty map, and the file is not read again.
             */
            private static Map<String, String> assetPropConfig;

            /**
             * Context is only used on the first call; later calls return the cached map whatever
             * context is passed.
             */
            public static Map<String, String> get(Context context) {
                if (assetPropConfig == null) {
                    assetPropConfig = getAssetPropConfig(context, FILE_NAME);
                }
                return assetPropConfig;
            }

            /**
             * 渠道号
             */
            public static int CHANNEL_ID(Context context) {
                // galvafen_channel is read as "<channel>_<package>". The part before the first
                // underscore is the channel, e.g. "123_45" gives 123. It falls back to 1000 when
                // the key is absent or the part is not an integer.
                return !get(context).containsKey("galvafen_channel")
                        ? 1000 :
                        DataFormatUtils.obj2Basis(get(context).get("galvafen_channel").split("_")[0], 1000);
            }

            /**
             * Returns "0" when the key is missing or StringUtils.isEmpty reports it empty; M_ID,
             * MN and A_ID below follow the same rule.
             */
            public static String T_ID(Context context) {
                String value = get(context).get("T_ID");
                return StringUtils.isEmpty(value) ? "0" : value;
            }

            public static String M_ID(Context context) {
                String value = get(context).get("M_ID");
                return StringUtils.isEmpty(value) ? "0" : value;
            }

            public static String MN(Context context) {
                String value = get(context).get("MN");
                return StringUtils.isEmpty(value) ? "0" : value;
            }

            /**
             * Falls back to 25 when MASTER_ID is missing or not an integer.
             */
            public static int MASTER_ID(Context context) {
                return DataFormatUtils.obj2Basis(get(context).get("MASTER_ID"), 25);
            }

            /**
             * 应用编号
             */
            public static int PACKAGE_ID(Context context) {
                // Takes the part after the first underscore, e.g. "123_45" gives 45, and "123" with
                // no underscore gives 1. It reads the field directly, relying on get(context) in
                // the condition having loaded it.
                return !get(context).containsKey("galvafen_channel")
                        ? 1 : DataFormatUtils.obj2Basis((assetPropConfig.get("galvafen_channel") + "_").split("_", 3)[1], 1);
            }

            /**
             * 伪装版本号
             */
            public static int SHAM_VERSION_CODE(Context context) {
                // -1 is the "not configured" value that getVersionCode checks for, returned when
                // the key is missing or not an integer.
                return DataFormatUtils.obj2Basis(get(context).get("SHAM_VERSION_CODE"), -1);
            }

            public static String A_ID(Context context) {
                String value = get(context).get("A_ID");
                return StringUtils.isEmpty(value) ? "0" : value;
            }
        }

        /**
         * 获取版本号
         */
        public static int getVersionCode(Context context) {
            // A configured SHAM_VERSION_CODE replaces the real code, so ApkInstallStateUtils
            // compares stored records against the configured value when it is set. A package that
            // can't be found gives 0.
            try {
                // 读取伪装版本
                int code = AssetPropConfig.SHAM_VERSION_CODE(context);
                if (code == -1) {
                    // 获取真实版本号
                    code = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0)
                            .versionCode;
                }
                return code;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(e);
            }
            return 0;
        }

        /**
         * 获取版本名
         */
        @Nullable
        public static String getVersionName(Context context) {
            // Null when the package lookup fails.
            try {
                return context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0)
                        .versionName;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(e);
            }
            return null;
        }

        /**
         * 获取包名
         */
        @Nullable
        public static String getPackageName(Context context) {
            // Reads the name from PackageInfo for the context's own package, so on success it
            // matches context.getPackageName(); null on failure.
            try {
                return context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0)
                        .packageName;
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return null;
        }

        /**
         * 获取程序名
         */
        public static String getName(Context context) {
            // Application label as text, or "" if loading the label throws.
            String name = "";
            try {
                PackageManager pm = context.getPackageManager();
                name = context.getApplicationInfo().loadLabel(pm).toString();
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return name;
        }

        /**
         * 当前手机是否是横屏
         */
        public static boolean isLandscape(Context context) {
            // Only ORIENTATION_LANDSCAPE gives true; portrait, any other orientation value and any
            // exception give false.
            try {
                int orientation = context.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return true;
                }
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return false;
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return false;
        }

    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        // Empty when Build.MODEL is empty, otherwise trimmed.
        String model = Build.MODEL;
        return StringUtils.isEmpty(model) ? "" : model.trim();
    }

    /**
     * 获取系统版本号
     */
    public static String getOsVersionNumber() {
        // Strips an "Android " or "android " prefix, e.g. "Android 10" becomes "10", then trims.
        String version = Build.VERSION.RELEASE;
        version = version.replace("Android ", "");
        version = version.replace("android ", "");
        return StringUtils.isEmpty(version) ? "" : version.trim();
    }

    /**
     * 获取手机厂商名称
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return StringUtils.isEmpty(manufacturer) ? "" : manufacturer.trim();
    }

    /**
     * @param context 上下文
     * @return androidId
     */
    public static String getAndroidID(Context context) {
        // Read fresh from system settings on every call, with no caching.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * 获取OAID
     *
     * @param context
     */
    public static String getOAID(Context context) {
        // Only reads a value stored under this key; this class never writes it, so it is "" until
        // something else stores it.
        return GalvaFenSharedPUtils.getString(context, "toutiao:id:oaid", "");
    }

    /**
     * 返回当前的时间戳,单位秒
     */
    public static long now() {
        // Integer division truncates, e.g. 1500 ms after a whole second still counts as that
        // second.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 判断网络状态
     *
     * @param context network
     * @return true = 有网络情况
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkAvailable(Context context) {
        boolean flag = false;

        // Without the permission PermissionManager checks, this returns false even when the device
        // is online.
        if (PermissionManager.getInstance().hasWifiPermission()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Only the CONNECTED state counts; CONNECTING or no active network gives false.
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                flag = true;
            }
        }

        return flag;
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private static String getIMEI(Context context) {
        // Cached value first; an empty cache triggers a lookup below.
        String imeiStr = GalvaFenSharedPUtils.getString(context, DEVICE_IMEI, "");
        if (StringUtils.isEmpty(imeiStr)) {
            // When both the app's target SDK and the device are above P, "" is returned and
            // nothing is stored, so every call repeats this check and getUniqueID falls back to
            // the Android ID.
            if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Android Q 无法获取
                imeiStr = "";
            } else {
                if (PermissionManager.getInstance().hasPhonePermission()) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    imeiStr = telephonyManager.getDeviceId();
                }
                // A missing permission or empty device id is replaced with a generated value,
                // which is then cached.
                if (StringUtils.isEmpty(imeiStr)) {
                    imeiStr = generateIMEI();
                }
                LogUtils.d("getIMEI:" + imeiStr);
                GalvaFenSharedPUtils.putString(context, DEVICE_IMEI, imeiStr);
            }
        }
        return imeiStr;
    }

    /**
     * Rejects null, any length outside 14 to 15, and strings of only zeros; "0*" also matches the
     * empty string, so "" is rejected.
     */
    private static boolean illegalIMEI(String imei) {
        return imei == null
                || imei.length() > 15
                || imei.length() < 14
                || Pattern.matches("0*", imei);
    }

    /**
     * 获取真实IMEI，获取不到或不合法时生成一个
     *
     * @param context 上下文
     * @return IMEI
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getRealIMEI(Context context) {
        // Cached under its own key, separate from getIMEI's.
        String imeiStr = GalvaFenSharedPUtils.getString(context, DEVICE_REAL_IMEI, "");
        if (StringUtils.isEmpty(imeiStr)) {
            if (PermissionManager.getInstance().hasPhonePermission()) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // API 26 and up uses getImei, API 23 to 25 reads slot 0, and older versions
                    // use getDeviceId(). From Android 10 an ordinary app is refused with a
                    // SecurityException, and a value is generated below.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            imeiStr = telephonyManager.getImei();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            imeiStr = telephonyManager.getDeviceId(0);
                        } else {
                            imeiStr = telephonyManager.getDeviceId();
                        }
                    } catch (SecurityException e) {
                        LogUtils.e(e);
                    }
                }
            }
            // Empty or invalid values are both replaced by a generated one, so the stored value is
            // always one that generateIMEI or the telephony service produced.
            if (StringUtils.isEmpty(imeiStr)) {
                imeiStr = generateIMEI();
            }
            if (illegalIMEI(imeiStr)) {
                imeiStr = generateIMEI();
            }
            LogUtils.d("getRealIMEI：" + imeiStr);
            GalvaFenSharedPUtils.putString(context, DEVICE_REAL_IMEI, imeiStr);
        }
        return imeiStr;
    }

    /**
     * "22" followed by the current epoch time in milliseconds; with a 13-digit clock value the
     * result is 15 characters and passes illegalIMEI. Two calls in the same millisecond give the
     * same string.
     */
    private static String generateIMEI() {
        //当没有获取到IMEI的情况 生成IMEI号
        StringBuilder sb = new StringBuilder();
        sb.append("22").append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * 获取设备号
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getUniqueID(Context context) {
        String uid = GalvaFenSharedPUtils.getString(context, DEVICE_UNIQUE_ID, "");
        if (TextUtils.isEmpty(uid)) {

            // On devices where getIMEI gives "", the Android ID is used instead.
            String imei = getIMEI(context);
            if (TextUtils.isEmpty(imei)) {
                imei = getAndroidID(context);
            }
            // An invalid input is replaced by a generated value before hashing, so the stored id
            // is an MD5 digest either way. For example, a 16-character Android ID is longer than
            // 15, so it is rejected and a generated value is hashed instead.
            uid = MD5.md5(illegalIMEI(imei) ? generateIMEI() : imei);
            GalvaFenSharedPUtils.putString(context, DEVICE_UNIQUE_ID, uid);
        }
        return uid;
    }

    /**
     * A cached non-empty value is returned without scanning the interfaces.
     */
    public static String getLocalMac(Context context) {
        String mac = GalvaFenSharedPUtils.getString(context, DEVICE_MAC, "");
        if (!TextUtils.isEmpty(mac)) {
            LogUtils.i("获取到存储的mac值：" + mac);
        } else {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                LogUtils.i(" interfaceName = " + networkInterfaces);
                // Every interface with a hardware address is formatted and logged, but only the
                // one named wlan0 is kept as the result.
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    byte[] addr = networkInterface.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        continue;
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // Each byte becomes two uppercase hex digits followed by a colon, e.g. six
                        // bytes give "0A:1B:2C:3D:4E:5F:" before the trailing colon is removed
                        // below.
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String interfaceMac = buf.toString();
                    LogUtils.i("interfaceName=" + networkInterface.getName() + ", mac=" + interfaceMac);
                    if (networkInterface.getName().equals("wlan0")) {
                        LogUtils.i(" interfaceName =" + networkInterface.getName() + ", mac=" + interfaceMac);
                        mac = interfaceMac;
                    }
                }

                mac.trim();
                LogUtils.i("储存mac值：" + mac);
                // When no wlan0 interface exists, "" is stored, so the next call scans again
                // instead of using the cache.
                GalvaFenSharedPUtils.putString(context, DEVICE_MAC, mac);

            } catch (SocketException e) {
                // A SocketException skips storing, and the empty value read from the cache is
                // returned.
                LogUtils.e(e);
            }
        }
        return mac;
    }
}
