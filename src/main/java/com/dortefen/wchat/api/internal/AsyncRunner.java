package com.dortefen.wchat.api.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the client's calls into the core off the caller's thread: in order on one shared worker,
 * or, when asked, on a thread of its own.
 */
public class AsyncRunner {

    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    public void execute(Runnable task, boolean ownThread) {
        if (ownThread) {
            new Thread(task, "wchat-async").start();
        } else {
            SERIAL.execute(task);
        }
    }
}
