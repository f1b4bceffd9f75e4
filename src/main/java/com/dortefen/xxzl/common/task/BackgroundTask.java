package com.dortefen.xxzl.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行 doInBackground，结果在主线程交给 onPostExecute
 */
public abstract class BackgroundTask<T> {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract T doInBackground();

    protected void onPostExecute(T result) {
    }

    public void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final T result = doInBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
