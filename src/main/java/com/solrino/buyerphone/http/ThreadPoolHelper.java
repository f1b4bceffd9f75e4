package com.solrino.buyerphone.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool that HttpPostWrapper's requests run on: the screens create it (createThreadTool) as they open and
 * clear it when the user leaves the module (clearThreadTool).
 */
public class ThreadPoolHelper {
    private static ExecutorService sPool;

    public static synchronized void createThreadTool(int size) {
        if (sPool == null || sPool.isShutdown()) {
            sPool = Executors.newFixedThreadPool(size);
        }
    }

    public static synchronized void clearThreadTool() {
        if (sPool != null) {
            sPool.shutdownNow();
            sPool = null;
        }
    }

    static synchronized void execute(Runnable task) {
        createThreadTool(3);
        sPool.execute(task);
    }
}
