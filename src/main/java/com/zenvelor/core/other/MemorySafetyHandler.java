package com.zenvelor.core.other;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner weakly, so queued messages don't keep the owner alive.
 */
public class MemorySafetyHandler<T> extends Handler {
    protected final WeakReference<T> mOperatedEntityReference;

    public MemorySafetyHandler(T operatedEntity, Looper looper) {
        super(looper);
        mOperatedEntityReference = new WeakReference<>(operatedEntity);
    }

    /**
     * Drops every queued message and the owner, so nothing reaches the owner after its release.
     */
    public void release() {
        removeCallbacksAndMessages(null);
        mOperatedEntityReference.clear();
    }
}
