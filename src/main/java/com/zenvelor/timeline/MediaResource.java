package com.zenvelor.timeline;

import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

/**
 * A video, image or audio file a timeline uses: its id in the timeline's description, a name and
 * the file's path.
 */
public class MediaResource {
    public String id = "";
    public String name = "";
    public String path = "";

    public MediaResource() {
    }

    public MediaResource(JSONObject json) {
        id = JsonUtil.getParameterFromJson(json, "id", "");
        name = JsonUtil.getParameterFromJson(json, "name", "");
        path = JsonUtil.getParameterFromJson(json, "path", "");
    }
}
