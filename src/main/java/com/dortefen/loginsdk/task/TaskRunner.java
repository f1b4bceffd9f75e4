package com.dortefen.loginsdk.task;

import android.os.Handler;
import android.os.Looper;

import com.dortefen.loginsdk.log.LOGGER;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work, one task after another.
 */
public class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the runnable on the main thread. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void submit(final BackgroundTask task) {
        EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    LOGGER.d("TaskRunner", "task " + task.getName() + " failed", t);
                }
            }
        });
    }

    /** Runs the task in the background (the same queue as submit). */
    public static void runInBackground(BackgroundTask task) {
        submit(task);
    }

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs the task on the main thread after the delay. */
    public static void postDelayed(BackgroundTask task, int delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
