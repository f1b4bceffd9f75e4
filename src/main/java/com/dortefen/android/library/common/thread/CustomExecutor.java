package com.dortefen.android.library.common.thread;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool for background work: by default as many core threads as processors, twice that at most,
 * idle threads kept 30 s, a queue of 128; its threads run at the given Android thread priority
 * (background by default).
 */
public class CustomExecutor implements IMyExecutor {

    private static final int CPU = Runtime.getRuntime().availableProcessors();
    private static final int DEFAULT_QUEUE_SIZE = 128;
    private static final long DEFAULT_KEEP_ALIVE = 30L;

    private ThreadPoolExecutor mExecutor;

    public CustomExecutor() {
        this(Process.THREAD_PRIORITY_BACKGROUND);
    }

    public CustomExecutor(int priority) {
        this(CPU, CPU * 2, DEFAULT_KEEP_ALIVE, DEFAULT_QUEUE_SIZE, priority);
    }

    public CustomExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, int queueSize) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, queueSize, Process.THREAD_PRIORITY_BACKGROUND);
    }

    private CustomExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, int queueSize,
                           final int priority) {
        mExecutor = new ThreadPoolExecutor(corePoolSize, Math.max(corePoolSize, maximumPoolSize), keepAliveTime,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(queueSize), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(final Runnable r) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(priority);
                        r.run();
                    }
                }, "CustomExecutor-" + count.incrementAndGet());
            }
        });
    }

    /** Null tasks, and tasks after {@link #stop()}, are dropped. */
    @Override
    public void execute(Runnable runnable) {
        if (runnable != null && mExecutor != null && !mExecutor.isShutdown()) {
            mExecutor.execute(runnable);
        }
    }

    @Override
    public void stop() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }
}
