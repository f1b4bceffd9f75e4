/*
 * Abstraction over how download work is run: execute receives the Runnable to run.
 */
package com.android.gmacs.downloader.resumable;

public interface IExecutor {
    void execute(Runnable runnable);
}
