package com.common.gmacs.parse.evaluation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remark box of an evaluation: whether it shows, its hint and the longest remark it takes.
 */
public class RemarkInfo implements IEvaluationAction {
    public boolean mShow;
    public String mHint;
    public int mMaxLength;

    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        mShow = jsonObject.optBoolean("show");
        mHint = jsonObject.optString("hint");
        mMaxLength = jsonObject.optInt("max_length");
    }

    @Override
    public JSONObject encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("show", mShow);
            jsonObject.put("hint", mHint == null ? "" : mHint);
            jsonObject.put("max_length", mMaxLength);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
