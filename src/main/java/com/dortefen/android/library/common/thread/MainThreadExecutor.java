/*
 * Runs Runnables on the main thread by posting them to a Handler bound to the main Looper, either
 * at once or after a delay. After stop() the handler is null, so later execute and executeDelay
 * calls are silently ignored and the executor cannot be reused.
 */
package com.dortefen.android.library.common.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * @ClassName MainThreadExecutor主线程异步执行器
 * 消息派遣到主线程
 */
public class MainThreadExecutor implements IMyExecutor {

    private Handler mMainHandler;

    public MainThreadExecutor() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 执行任务
     *
     * @param runnable
     */
    @Override
    public void execute(Runnable runnable) {
        if (runnable != null && mMainHandler != null) {
            mMainHandler.post(runnable);
        }
    }

    /**
     * 延时执行任务
     *
     * @param runnable
     * @param delay
     */
    public void executeDelay(Runnable runnable, long delay) {
        if (runnable != null && mMainHandler != null) {
            mMainHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * 销毁执行器
     */
    @Override
    public void stop() {
        if (mMainHandler != null) {
            // A null token removes every pending callback and message of this handler, including
            // delayed ones.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
    }
}
