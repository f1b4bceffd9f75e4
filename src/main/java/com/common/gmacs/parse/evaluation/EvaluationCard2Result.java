/*
 * Converts a multi-dimension evaluation card result between a JSON object and its public fields.
 * decode reads "extra", "remark" and a "dimensions" array, building each entry as an
 * EvaluationDimensionResult. encode writes the fields back and asks each dimension to encode
 * itself.
 */
package com.common.gmacs.parse.evaluation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价卡片2（多维度评价）结果对象
 */
public class EvaluationCard2Result implements IEvaluationAction {
    public String mExtra;//自定义的信息，封装其他数据格式
    public String mRemark;//评价备注
    public ArrayList<BaseEvaluationDimension> mDimensions;

    @Override
    public void decode(JSONObject jsonObject) {
        // A null input returns at once and leaves every field, including any earlier mDimensions,
        // unchanged.
        if (jsonObject == null){
            return;
        }
        mExtra = jsonObject.optString("extra");
        mRemark = jsonObject.optString("remark");
        JSONArray dimensions = jsonObject.optJSONArray("dimensions");
        // The list is recreated on each decode, so it is empty rather than null when "dimensions"
        // is missing or not an array.
        mDimensions = new ArrayList<>();
        for (int i=0; dimensions!= null&&i<dimensions.length(); i++) {
            EvaluationDimensionResult dimension = new EvaluationDimensionResult();
            dimension.decode(dimensions.optJSONObject(i));
            mDimensions.add(dimension);
        }
    }

    @Override
    public JSONObject encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extra", mExtra == null?"":mExtra);
            jsonObject.put("remark", mRemark == null?"":mRemark);
            // A null or empty list leaves out the "dimensions" key entirely instead of writing an
            // empty array.
            if (mDimensions != null && mDimensions.size() != 0) {
                JSONArray dimensionArray = new JSONArray();
                for (int i=0; i<mDimensions.size(); i++) {
                    dimensionArray.put(mDimensions.get(i).encode());
                }
                jsonObject.put("dimensions", dimensionArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
