package com.zenvelor.timeline;

import android.graphics.Color;

import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

/**
 * A text a timeline draws: its id in the timeline's description, the path of its font file, the
 * font size, the words and their colour ("#AARRGGBB", white by default) as alpha, red, green, blue.
 */
public class TextResource {
    public String id;
    public String path;
    public int size;
    public String text;
    public int[] color;

    public TextResource(JSONObject json) {
        id = JsonUtil.getParameterFromJson(json, "id", "");
        path = JsonUtil.getParameterFromJson(json, "path", "");
        size = JsonUtil.getParameterFromJson(json, "size", 0);
        text = JsonUtil.getParameterFromJson(json, "text", "");
        int argb = Color.parseColor(JsonUtil.getParameterFromJson(json, "color", "#FFFFFFFF"));
        color = new int[]{Color.alpha(argb), Color.red(argb), Color.green(argb), Color.blue(argb)};
    }
}
