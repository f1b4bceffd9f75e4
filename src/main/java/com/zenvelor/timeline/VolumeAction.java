package com.zenvelor.timeline;

import com.zenvelor.action.BaseAction;
import com.zenvelor.core.struct.RenderContext;

import org.json.JSONObject;

/**
 * An audio action of the timeline ("audio_actions"): read with the fields every action has; it
 * draws nothing.
 */
public class VolumeAction extends BaseAction {

    public VolumeAction(JSONObject json) throws Exception {
        super(json);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onAdded(RenderContext context) {
    }

    @Override
    public void onRender(RenderContext context) {
    }

    @Override
    public void onRemoved(RenderContext context) {
    }

    @Override
    public void onReleased() {
    }
}
