package com.zenvelor.core.other;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The engine's shared pool for background file work.
 */
public class ThreadPoolHelper {

    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return THREAD_POOL;
    }
}
