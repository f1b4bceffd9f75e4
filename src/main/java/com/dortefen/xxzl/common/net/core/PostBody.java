package com.dortefen.xxzl.common.net.core;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * A POST's fields, sent form-encoded.
 */
public class PostBody {
    private final JSONObject fields;

    public PostBody(JSONObject fields) {
        this.fields = fields;
    }

    public String encode() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        if (fields != null) {
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(fields.optString(key), "UTF-8"));
            }
        }
        return body.toString();
    }
}
