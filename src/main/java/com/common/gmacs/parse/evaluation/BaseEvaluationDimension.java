package com.common.gmacs.parse.evaluation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One dimension of evaluation card 2 (for example "service"): its key, title and options.
 */
public class BaseEvaluationDimension implements IEvaluationAction {
    public String mKey;
    public String mTitle;
    public ArrayList<EvaluationOption> mOptions;

    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        mKey = jsonObject.optString("key");
        mTitle = jsonObject.optString("title");
        mOptions = new ArrayList<>();
        JSONArray options = jsonObject.optJSONArray("options");
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject optionObj = options.optJSONObject(i);
            if (optionObj != null) {
                EvaluationOption option = new EvaluationOption();
                option.decode(optionObj);
                mOptions.add(option);
            }
        }
    }

    @Override
    public JSONObject encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", mKey == null ? "" : mKey);
            jsonObject.put("title", mTitle == null ? "" : mTitle);
            if (mOptions != null) {
                JSONArray options = new JSONArray();
                for (int i = 0; i < mOptions.size(); i++) {
                    options.put(mOptions.get(i).encode());
                }
                jsonObject.put("options", options);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
