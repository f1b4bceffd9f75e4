package com.common.gmacs.parse.evaluation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 评价卡片1（单选评价）结果对象: the option's value, the labels picked and the remark.
 */
public class EvaluationCard1Result implements IEvaluationAction {
    public String mExtra;//自定义的信息，封装其他数据格式
    public String mRemark;//评价备注
    public int mOption;
    public ArrayList<String> mLabels;

    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        mExtra = jsonObject.optString("extra");
        mRemark = jsonObject.optString("remark");
        mOption = jsonObject.optInt("option");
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
            jsonObject.put("extra", mExtra == null ? "" : mExtra);
            jsonObject.put("remark", mRemark == null ? "" : mRemark);
            jsonObject.put("option", mOption);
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
