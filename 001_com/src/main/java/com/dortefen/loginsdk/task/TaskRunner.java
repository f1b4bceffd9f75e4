package com.dortefen.loginsdk.task;

import com.dortefen.loginsdk.log.LOGGER;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work, one task after another.
 */
public class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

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
}
