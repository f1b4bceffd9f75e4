/*
 * Base for interpolators that read their name from a JSON object and turn a time in milliseconds
 * into a vector of values through getValue.
 */
package com.zenvelor.action;

import com.zenvelor.core.other.CodeMessageException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseInterpolator {
    protected String name;
    protected JSONObject inputJson;
    protected KeyframeSet keyframes;
    /**
     * A missing name is reported by printing the stack trace and then rethrowing as
     * CodeMessageException.
     */
    public BaseInterpolator(JSONObject inputJson) throws Exception{
        try {
            this.inputJson = inputJson;
            this.name = inputJson.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new CodeMessageException(0x00020201, "Interpolator解析失败，请检查json脚本。Error:" + e.getMessage());
        }
    }
    public abstract double[] getValue(long timeMs);
}
