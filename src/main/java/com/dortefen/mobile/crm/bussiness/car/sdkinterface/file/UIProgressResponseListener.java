package com.dortefen.mobile.crm.bussiness.car.sdkinterface.file;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves progress callbacks onto the main thread so subclasses can touch views in onUIResponseProgress.
 */
public abstract class UIProgressResponseListener implements ProgressResponseListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIResponseProgress(bytesRead, contentLength, done);
            }
        });
    }

    protected abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
