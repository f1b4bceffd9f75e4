package com.dortefen.android.library.common.thread;

/**
 * Runs tasks somewhere other than the caller's thread until stopped.
 */
public interface IMyExecutor {

    void execute(Runnable runnable);

    void stop();
}
