package com.zenvelor.action;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.struct.RenderContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The "animation" of an action or input: per attribute an interpolator by its registered name and
 * its keyframes, {"name": "LinearInterpolator", "keyframes": [{"time": 0, "value": [1]}, ..]}.
 * Keyframe times count from absoluteStartPoint on the timeline.
 */
public class AnimatedValue {
    /** Where the owner starts on the timeline, in ms. */
    public long absoluteStartPoint;

    private final JSONObject json;
    private final HashMap<String, BaseInterpolator> tracks = new HashMap<>();

    public AnimatedValue(JSONObject json) {
        this.json = json;
    }

    /** Builds the attribute's track; throws where the animation has none or it can't be read. */
    public void prepare(String attribute) throws Exception {
        JSONObject track = json.getJSONObject(attribute);
        Object entity = EntityGeneratorProtocol.generateEntity(track.optString("name"), new Object[]{track});
        if (!(entity instanceof BaseInterpolator)) {
            throw new CodeMessageException(0x00020201, "Interpolator未知：" + track.optString("name"));
        }
        BaseInterpolator interpolator = (BaseInterpolator) entity;
        try {
            interpolator.keyframes = new KeyframeSet(track.getJSONArray("keyframes"));
        } catch (JSONException e) {
            throw new CodeMessageException(0x00020201, "Interpolator解析失败，请检查json脚本。Error:" + e.getMessage());
        }
        tracks.put(attribute, interpolator);
    }

    /** Builds the attribute's track where the animation has one. */
    public void registerAttribute(String attribute) throws Exception {
        if (json.has(attribute)) {
            prepare(attribute);
        }
    }

    /** The attribute's value at the render time; null where it has no track. */
    public double[] evaluate(String attribute, RenderContext context) {
        BaseInterpolator interpolator = tracks.get(attribute);
        if (interpolator == null) {
            return null;
        }
        return interpolator.getValue(context.getTimestamp() - absoluteStartPoint);
    }

    public double[] getValue(String attribute, RenderContext context) {
        return evaluate(attribute, context);
    }

    public void release() {
        tracks.clear();
    }
}
