package com.zenvelor.action;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The keyframes of one animated attribute: in the script an array of {"time": ms, "value": [..]},
 * times counted from the owner's start, each value as long as the first.
 */
public class KeyframeSet {
    private final long[] times;
    private final double[][] values;
    private final int dimension;

    public KeyframeSet(JSONArray keyframes) throws JSONException {
        if (keyframes.length() < 1) {
            throw new JSONException("keyframes are empty");
        }
        times = new long[keyframes.length()];
        values = new double[keyframes.length()][];
        for (int i = 0; i < keyframes.length(); i++) {
            JSONObject keyframe = keyframes.getJSONObject(i);
            times[i] = keyframe.getLong("time");
            JSONArray value = keyframe.getJSONArray("value");
            if (i > 0 && value.length() != values[0].length) {
                throw new JSONException("keyframe " + i + " has " + value.length() + " values, not "
                        + values[0].length);
            }
            values[i] = new double[value.length()];
            for (int j = 0; j < value.length(); j++) {
                values[i][j] = value.getDouble(j);
            }
        }
        dimension = values[0].length;
    }

    public long[] getTimes() {
        return times;
    }

    public double[][] getValues() {
        return values;
    }

    public int getDimension() {
        return dimension;
    }

    public long getStartTime() {
        return times[0];
    }

    public long getEndTime() {
        return times[times.length - 1];
    }

    public double[] getStartValue() {
        return values[0];
    }

    public double[] getEndValue() {
        return values[values.length - 1];
    }
}
