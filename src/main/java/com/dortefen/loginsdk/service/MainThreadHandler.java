package com.dortefen.loginsdk.service;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler of the SDK's screens, on the main thread unless another looper is given.
 */
public class MainThreadHandler extends Handler {

    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
