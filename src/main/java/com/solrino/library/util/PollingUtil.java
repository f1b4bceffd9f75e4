package com.solrino.library.util;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * Calls its callback on the main thread every interval while started. start(true) calls it at
 * once and then every interval, start(false) first after one interval; pause() holds the ticks,
 * stop() ends them; requestNow(flag) calls it at once, as a request not made by the timer (false), and counts the
 * interval from there.
 * Given a lifecycle, it follows the owner: it starts (at once) when the owner resumes, pauses when
 * it pauses and stops when it is destroyed. Timer ticks pass true.
 */
public class PollingUtil {
    public static final int DEFAULT_INTERVAL_MS = 5000;

    public interface PollingCallback {
        void callback(boolean scheduled);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PollingCallback callback;
    private final long intervalMs;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            callback.callback(true);
            if (running) {
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    public PollingUtil(PollingCallback callback) {
        this(callback, DEFAULT_INTERVAL_MS);
    }

    public PollingUtil(PollingCallback callback, long intervalMs) {
        this.callback = callback;
        this.intervalMs = intervalMs;
    }

    public PollingUtil(PollingCallback callback, int intervalMs, Lifecycle lifecycle) {
        this(callback, intervalMs);
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                start(true);
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                pause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                stop();
            }
        });
    }

    public void start(boolean immediately) {
        handler.removeCallbacks(tick);
        running = true;
        if (immediately) {
            handler.post(tick);
        } else {
            handler.postDelayed(tick, intervalMs);
        }
    }

    public void restart(boolean immediately) {
        stop();
        start(immediately);
    }

    public void requestNow(boolean flag) {
        handler.removeCallbacks(tick);
        callback.callback(false);
        if (running) {
            handler.postDelayed(tick, intervalMs);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
    }
}
