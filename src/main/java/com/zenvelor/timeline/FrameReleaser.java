/*
 * Moves frame release off the caller's thread. The eagerly built singleton starts a HandlerThread
 * and posts one task that loops, taking frames from an unbounded blocking queue and calling
 * release on each. Callers only enqueue, so release returns without waiting for the frame's own
 * cleanup.
 */
package com.zenvelor.timeline;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenvelor.core.recorder.BaseFrame;

import java.util.concurrent.LinkedBlockingQueue;

public class FrameReleaser {
    private static final FrameReleaser instance = new FrameReleaser();

    private final LinkedBlockingQueue<BaseFrame> frameQueue = new LinkedBlockingQueue<BaseFrame>();
    private HandlerThread releaseThread;
    private Handler releaseHandler;

    public static FrameReleaser getInstance() {
        return instance;
    }

    private FrameReleaser() {
        releaseThread = new HandlerThread("FrameReleaseThread");
        releaseThread.start();
        releaseHandler = new Handler(releaseThread.getLooper());
        // The posted task never returns while it runs, because take blocks, so it occupies this
        // looper for good.
        releaseHandler.post(new ReleaseTask());
    }

    private class ReleaseTask implements Runnable {
        @Override
        public void run() {
            try {
                BaseFrame frame;
                do {
                    // Blocks until a frame is queued. Frames are released strictly in the order
                    // they were handed in.
                    frame = frameQueue.take();
                    frame.release();
                } while (frame != null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void release(BaseFrame frame) {
        // Null frames are dropped here, so the queue only ever holds real frames.
        if (frame != null) {
            try {
                // The queue has no capacity bound, so put does not wait for space.
                frameQueue.put(frame);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
