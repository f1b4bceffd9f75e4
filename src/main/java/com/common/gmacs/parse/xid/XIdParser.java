package com.common.gmacs.parse.xid;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The user ids the server resolved from XIds, in the order asked ("xids" array). */
public class XIdParser {
    public List<String> xIdList = new ArrayList<>();

    public static XIdParser parse(JSONObject data) {
        XIdParser parser = new XIdParser();
        JSONArray ids = data == null ? null : data.optJSONArray("xids");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                parser.xIdList.add(ids.optString(i));
            }
        }
        return parser;
    }
}
