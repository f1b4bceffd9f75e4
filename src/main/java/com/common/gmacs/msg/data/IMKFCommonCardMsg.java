/*
 * Builds a tree of card elements from the message's extra string, not from the JSON object passed
 * to decode. decode parses extra as JSON and takes its better_msg object. Only when that object's
 * type is shop_common_card and it holds an element array does parseElements turn the array, and
 * each nested childs array, into ElementItem nodes stored in mElementList. Any other shape leaves
 * mElementList as it was.
 */
package com.common.gmacs.msg.data;

import android.text.TextUtils;

import com.common.gmacs.msg.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用卡片元素
 */
public class IMKFCommonCardMsg extends IMMessage {

    /**
     * Top-level elements in array order; null until a matching extra has been decoded.
     */
    public List<ElementItem> mElementList;

    public IMKFCommonCardMsg() {
        super("bangbang_card1");
    }

    @Override
    public String getPlainText() {
        return "[卡片消息]";
    }

    @Override
    public void decode(JSONObject jsonMsg) {
        // A null or empty extra skips parsing entirely. Invalid JSON in extra throws a
        // JSONException, which is caught below and leaves mElementList unchanged.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject extraJsonObject = new JSONObject(extra);

                JSONObject betterMsgJsonObject = extraJsonObject.optJSONObject("better_msg");
                if (betterMsgJsonObject == null) {
                    return;
                }

                String type = betterMsgJsonObject.optString("type");
                if ("shop_common_card".equals(type)) {
                    JSONArray elementArray = betterMsgJsonObject.optJSONArray("element");

                    if (elementArray != null) {
                        mElementList = parseElements(elementArray);
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private List<ElementItem> parseElements(JSONArray jsonArray) {
        List<ElementItem> elementItemList = new ArrayList<>();
        try {
            for (int j = 0; j < jsonArray.length(); j++) {
                // optJSONObject gives null for an entry that is not an object, and the next lines
                // then throw; the catch below ends the loop, so the returned list keeps only the
                // elements before that entry.
                JSONObject obj = jsonArray.optJSONObject(j);
                ElementItem elementItem = new ElementItem();
                // Missing keys read as empty strings, not null.
                elementItem.type = obj.optString("type");
                elementItem.text = obj.optString("text");
                elementItem.action = obj.optString("action");
                elementItem.actionData = obj.optString("actionData");
                elementItem.actionPostData = obj.optString("actionPostData");
                elementItem.qaLog = obj.optString("qaLog");
                JSONArray childsJsonArray = obj.optJSONArray("childs");

                // Recursion handles any nesting depth; a leaf keeps childs null rather than an
                // empty list.
                if (childsJsonArray != null) {
                    elementItem.childs = parseElements(childsJsonArray);
                }

                elementItemList.add(elementItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return elementItemList;
    }

    @Override
    public void encode(JSONObject jsonMsg) {}

    @Override
    public void encodeForSending(JSONObject jsonMsg) {}

    @Override
    public String getShowType() {
        return "bangbang_card1";
    }

    public class ElementItem {
        public String type;
        public String text;
        public String action;
        public String actionData;
        public String actionPostData;
        public String qaLog;
        public List<ElementItem> childs;
    }
}
