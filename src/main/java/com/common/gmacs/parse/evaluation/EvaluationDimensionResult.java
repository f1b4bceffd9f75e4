package com.common.gmacs.parse.evaluation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What was chosen for one dimension of evaluation card 2: the dimension's key, the option's value
 * and the labels picked.
 */
public class EvaluationDimensionResult extends BaseEvaluationDimension {
    public int mValue;
    public ArrayList<String> mLabels;

    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        mKey = jsonObject.optString("key");
        mValue = jsonObject.optInt("value");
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
            jsonObject.put("key", mKey == null ? "" : mKey);
            jsonObject.put("value", mValue);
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
