/*
 * Interpolates keyframe values linearly in time, one component at a time. Before the first
 * keyframe it returns the start value, and from the last keyframe on it returns the end value.
 * Between them it finds the pair of keyframes whose interval holds the time, caching that segment
 * so that successive calls with nearby times skip the search.
 */
package com.zenvelor.action;

import com.zenvelor.core.EntityGeneratorProtocol;

import org.json.JSONObject;

public class LinearInterpolator extends BaseInterpolator {
    public static final String NAME = "LinearInterpolator";

    /**
     * This is the index of the keyframe that starts the cached segment; -1 means no segment is
     * cached.
     */
    private int segmentIndex = -1;

    public LinearInterpolator(JSONObject json) throws Exception {
        super(json);
    }

    @Override
    public double[] getValue(long timeMills) {
        if (keyframes == null) return null;
        if (timeMills < keyframes.getStartTime()) {
            return keyframes.getStartValue();
        }
        if (timeMills >= keyframes.getEndTime()) {
            return keyframes.getEndValue();
        }
        // The scan runs only when there is no cached segment, the index is out of range, or the
        // time falls outside [times[i], times[i+1]).
        if (segmentIndex < 0 || segmentIndex > keyframes.getTimes().length - 2
                || timeMills < keyframes.getTimes()[segmentIndex]
                || timeMills >= keyframes.getTimes()[segmentIndex + 1]) {
            findSegment(timeMills);
        }
        // This is reached if no interval contains the time, for example when keyframe times are
        // not increasing.
        if (segmentIndex < 0) return null;

        return interpolate(timeMills);
    }

    /**
     * A linear scan over half-open intervals; a time equal to a keyframe time belongs to the
     * segment that starts at it.
     */
    private void findSegment(long timeMills) {
        for (int i = 0; i < keyframes.getTimes().length - 1; i++) {
            long currentTime = keyframes.getTimes()[i];
            long nextTime = keyframes.getTimes()[i + 1];
            if (timeMills >= currentTime && timeMills < nextTime) {
                segmentIndex = i;
                return;
            }
        }
        segmentIndex = -1;
    }

    private double[] interpolate(long timeMills) {
        double duration;
        double deltaTime = timeMills - keyframes.getTimes()[segmentIndex];
        double interval = keyframes.getTimes()[segmentIndex + 1] - keyframes.getTimes()[segmentIndex];
        // For times {1000, 2000} with values {0, 10} at t = 1500: deltaTime is 500, interval is
        // 1000 and the fraction is 0.5, so the result is 0 + 10 × 0.5 = 5.
        duration = deltaTime * 1.0 / interval;

        double[] value = new double[keyframes.getDimension()];
        for (int i = 0; i < keyframes.getDimension(); i ++) {
            double start = keyframes.getValues()[segmentIndex][i];
            double end = keyframes.getValues()[segmentIndex + 1][i];
            value[i] = start + (end - start) * duration;
        }
        return value;
    }

    public static class LinearInterpolatorFactory implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        public <ENTITY> ENTITY generateEntity(Object[] pParam) throws Exception {
            return (ENTITY) new LinearInterpolator((JSONObject) pParam[0]);
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String pMethodName, Object[] pParams) throws Exception {
            return null;
        }
    }
}
