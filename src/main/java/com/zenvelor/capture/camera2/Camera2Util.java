package com.zenvelor.capture.camera2;

import java.util.List;

/**
 * The camera2 controller's states and its choice of an auto-exposure frame-rate range.
 */
public class Camera2Util {

    public enum CameraState {
        OPENING, CONFIGURING, STARTED, STOPPING, STOPPED
    }

    /**
     * A frame-rate range in fps x 1000.
     */
    public static class FrameRateRange {
        public final int min;
        public final int max;

        public FrameRateRange(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }

    /**
     * The range nearest the target (fps x 1000): ranges that reach the target come first, and the
     * narrower the better, so the rate stays near the target; a range below the target counts by
     * how far its top falls short.
     */
    public static FrameRateRange getClosestFrameRateRange(List<FrameRateRange> ranges, int target) {
        FrameRateRange best = null;
        long bestCost = Long.MAX_VALUE;
        for (FrameRateRange range : ranges) {
            long cost;
            if (range.max >= target && range.min <= target) {
                cost = range.max - range.min;
            } else if (range.max < target) {
                cost = 1000000L + (target - range.max);
            } else {
                cost = 1000000L + (range.min - target);
            }
            if (cost < bestCost) {
                bestCost = cost;
                best = range;
            }
        }
        return best;
    }
}
