package com.galvafen.sdk.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description 文件操作
 */
public class FileUtils {

    private static final String DIR_NAME = "galvafen";
    public static final String PATH_DOWNLOAD = "download";
    public static final String PATH_LOG = "log";
    public static final String PATH_CONFIG = "config";
    public static final String PATH_CRASH = "Crash";


    /**
     * 全局错误日志文件的后缀
     */
    public static final String SUFFIX = ".cr";

    /**
     * 从文件中读取出一串字符
     *
     * @param path 文件路径
     * @return String
     */
    public static String fileReadToStr(String path) {
        try {
            // A missing file is created empty first, so it yields "" rather than null. Null comes
            // only from exceptions. Line breaks are dropped.
            File file = createFile(path);
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = null;
            StringBuilder text = new StringBuilder();
            try {
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                }
            } finally {
                reader.close();
            }
            return text.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 过滤url获取最后的文件名
     *
     * @param url 远程文件路径
     * @return String
     */
    public static String filterUrlGetFileName(String url) {
        // Keeps everything after the last '/', e.g. "dl/a.apk?v=2" gives "a.apk?v=2". Text with no
        // slash is returned whole.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static List<File> getAllFiles(String path) {
        List<File> files = new ArrayList<>();
        File file = new File(path);
        if (!file.exists()) {
            return new ArrayList<>();
        } else {
            // Arrays.asList gives a fixed-size list here, unlike the growable empty list for a
            // missing path. A path that can't be listed keeps the empty list.
            File[] listed = file.listFiles();
            files = listed == null ? files : Arrays.asList(listed);
            return files;
        }
    }

    /**
     * 创建一个文件
     *
     * @param path 文件路径
     * @return file
     */
    public static File createFile(String path) throws Exception {
        File file = new File(path);
        // The parent directories must already exist for the file to be created.
        if (!file.exists()) file.createNewFile();
        return file;
    }

    /**
     * 将文本写入文件
     *
     * @param content    字符串
     * @param filePath   文件路径
     * @param append     是否追加内容
     * @return boolean
     */
    public static boolean writeStrTOFile(String content, String filePath, boolean append) {
        boolean result = false;
        try {
            // With append false the file is truncated first. Text is encoded with the platform
            // default charset.
            FileOutputStream outStream = new FileOutputStream(filePath, append);
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(outStream));
            try {
                out.write(content);
                out.flush();
            } finally {
                out.close();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @return boolean
     */
    public static boolean exists(String filePath) {
        if (!StringUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return file.exists();
        } else {
            return false;
        }
    }

    /**
     * 获取基础路径
     *
     * @param context 上下文
     * @return String
     */
    private static String getBasePath(Context context) {
        // Candidates are tried in order, each with a "galvafen" subfolder: external storage root,
        // public external directory, app external files dir, download cache dir. The first one
        // that exists or can be created is used. The internal files dir is the last resort and is
        // returned unchecked.
        String path = null;

        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            path = file.getAbsolutePath() + File.separator + DIR_NAME;
        }

        if (!isAvailable(path)) {
            file = Environment.getExternalStoragePublicDirectory("");
            if (file != null) {
                path = file.getAbsolutePath() + File.separator + DIR_NAME;
            }
            if (!isAvailable(path)) {
                file = context.getExternalFilesDir("");
                if (file != null) {
                    path = file.getAbsolutePath() + File.separator + DIR_NAME;
                }
                //extralpath没有获取到
                if (!isAvailable(path)) {
                    file = Environment.getDownloadCacheDirectory();
                    if (file != null) {
                        path = file.getAbsolutePath() + File.separator + DIR_NAME;
                    }
                    if (!isAvailable(path)) {
                        path = context.getFilesDir().getAbsolutePath() + File.separator + DIR_NAME;
                    }
                }
            }
        }
        return path;
    }

    private static boolean isAvailable(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        } else {
            // Checking creates the directory as a side effect; a successful mkdirs counts as
            // available.
            return exists(path) || new File(path).mkdirs();
        }
    }

    /**
     * 获取下载目录地址
     *
     * @param context 上下文
     * @return String
     */
    public static String getDownloadDir(Context context) {
        String path = getBasePath(context) + File.separator + PATH_DOWNLOAD;
        File file = new File(path);
        if (!file.exists()) {
            // The mkdirs result is not checked, so the returned path may not exist.
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取安全路径
     *
     * @param context 上下文
     * @param module  模块
     * @return String
     */
    public static String getSecurityPath(Context context, String module) {
        String path = getBasePath(context) + File.separator + module;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
}
