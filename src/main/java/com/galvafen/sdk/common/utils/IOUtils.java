package com.galvafen.sdk.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO 工具
 */
public final class IOUtils {

    private IOUtils() {
    }

    /**
     * Closes each non-null stream; a failure is logged and the rest are still closed.
     */
    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    LogUtils.e(e);
                }
            }
        }
    }
}
