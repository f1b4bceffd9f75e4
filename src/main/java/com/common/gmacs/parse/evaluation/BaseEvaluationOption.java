package com.common.gmacs.parse.evaluation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One option of an evaluation (a grade such as "satisfied"): its value, text and the labels it offers.
 */
public class BaseEvaluationOption implements IEvaluationAction {
    public int mValue;
    public String mText;
    public ArrayList<String> mLabels;

    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        mValue = jsonObject.optInt("value");
        mText = jsonObject.optString("text");
        mLabels = new ArrayList<>();
        JSONArray labels = jsonObject.optJSONArray("labels");
        for (int i = 0; labels != null && i < labels.length(); i++) {
            mLabels.add(labels.optString(i));
        }
    }

    @Override
    public JSONObject encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", mValue);
            jsonObject.put("text", mText == null ? "" : mText);
            JSONArray labels = new JSONArray();
            for (int i = 0; mLabels != null && i < mLabels.size(); i++) {
                labels.put(mLabels.get(i));
            }
            jsonObject.put("labels", labels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
