package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示消息: a line of text shown in the talk.
 */
public class IMTipMsg extends IMMessage {

    public CharSequence mText;

    public IMTipMsg() {
        super("tip");
    }

    @Override
    public void decode(JSONObject obj) {
        mText = obj.optString("text");
    }

    @Override
    public void encode(JSONObject obj) {
        try {
            obj.put("text", mText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeForSending(JSONObject obj) {
        encode(obj);
    }

    @Override
    public String getPlainText() {
        return mText == null ? "" : mText.toString();
    }
}
