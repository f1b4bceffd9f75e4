package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message a text message quotes: its show type and content, kept as JSON in the "quote" field.
 */
public class ImQuoteContent {

    public String quotedShowType = "";
    public IMMessage quotedContent;
    public String quotedJson;

    public void decode(String json) {
        quotedJson = json;
        try {
            JSONObject obj = new JSONObject(json);
            quotedShowType = obj.optString("type");
            JSONObject content = obj.optJSONObject("content");
            if (content != null) {
                if ("image".equals(quotedShowType)) {
                    quotedContent = new IMImageMsg();
                } else if ("text".equals(quotedShowType)) {
                    quotedContent = new IMTextMsg();
                }
                if (quotedContent != null) {
                    quotedContent.decode(content);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", quotedShowType);
            if (quotedContent != null) {
                JSONObject content = new JSONObject();
                quotedContent.encode(content);
                obj.put("content", content);
            } else if (quotedJson != null) {
                JSONObject content = new JSONObject(quotedJson).optJSONObject("content");
                if (content != null) {
                    obj.put("content", content);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
