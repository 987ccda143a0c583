/*
 * Shares one cached thread pool across the process through a lazily built singleton.
 * executeRunnable hands work to that pool, which reuses idle threads and starts new ones when none
 * are free.
 */
package com.galvafen.sdk.common.manager.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    /**
     * A cached pool has no thread limit, so many long tasks submitted at once each get their own
     * thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void executeRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
