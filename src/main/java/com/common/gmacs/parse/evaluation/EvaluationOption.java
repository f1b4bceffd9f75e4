/*
 * Adds an optional "remark_info" object, handled by RemarkInfo, to the base option's JSON form.
 */
package com.common.gmacs.parse.evaluation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价卡片2的某一个评价（维度）的评价选项
 */
public class EvaluationOption extends BaseEvaluationOption {
    public RemarkInfo mRemarkInfo;

    @Override
    public JSONObject encode() {
        JSONObject jsonObject = super.encode();
        // Without remark info the output is just the base encoding, with no "remark_info" key.
        if (mRemarkInfo != null) {
            JSONObject remarkInfo = mRemarkInfo.encode();
            try {
                jsonObject.put("remark_info", remarkInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public void decode(JSONObject jsonObject) {
        super.decode(jsonObject);
        // jsonObject must be non-null here, since it is read directly after super.decode.
        JSONObject remarkInfo = jsonObject.optJSONObject("remark_info");
        // A missing key keeps any earlier mRemarkInfo instead of clearing it.
        if (remarkInfo != null) {
            mRemarkInfo = new RemarkInfo();
            mRemarkInfo.decode(remarkInfo);
        }
    }
}
