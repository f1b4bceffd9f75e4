/*
 * Represents a multi-dimension evaluation card: a business scene, a title, a status, an optional
 * remark section, a list of dimensions and, once answered, a result. decode fills these from JSON
 * and encode writes them back, walking the dimensions in order and skipping null entries. The sent
 * form is the same as the stored one. mTemporary, with its map and remark, is set up empty in the
 * constructor and is not touched by either method.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.MsgContentType;
import com.common.gmacs.parse.evaluation.BaseEvaluationDimension;
import com.common.gmacs.parse.evaluation.EvaluationCard2Result;
import com.common.gmacs.parse.evaluation.EvaluationCard2Temporary;
import com.common.gmacs.parse.evaluation.RemarkInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMEvaluationCard2Msg extends IMMessage {
    public String mBusScene;
    public String mTitle;
    public EvaluationCard2Result mEvaluationResult;
    public EvaluationCard2Temporary mTemporary;
    public ArrayList<BaseEvaluationDimension> mDimensions;
    public RemarkInfo mRemarkInfo;
    public int mStatus;

    public IMEvaluationCard2Msg() {
        super(MsgContentType.TYPE_EVALUATION_CARD2);
        mTemporary = new EvaluationCard2Temporary();
        mTemporary.mTemporaryHashMap = new HashMap<>();
        mTemporary.mTemporaryRemark = "";
    }

    @Override
    public void decode(JSONObject obj) {
        mBusScene = obj.optString("bus_scene");
        mTitle = obj.optString("title");
        mStatus = obj.optInt("status");
        // A RemarkInfo is built each time but assigned only when remark_info is present, so a
        // missing key leaves mRemarkInfo unchanged.
        RemarkInfo remark = new RemarkInfo();
        JSONObject remarkObj = obj.optJSONObject("remark_info");
        if (remarkObj != null) {
            remark.decode(remarkObj);
            mRemarkInfo = remark;
        }
        JSONArray dimensionArray = obj.optJSONArray("dimensions");
        ArrayList<BaseEvaluationDimension> arrayList = new ArrayList<>();
        // A missing dimensions array gives an empty list, never null, and entries that are not
        // JSON objects are dropped.
        for (int i = 0; dimensionArray != null && i < dimensionArray.length(); i++) {
            JSONObject dimensionObj = dimensionArray.optJSONObject(i);
            if (dimensionObj != null) {
                BaseEvaluationDimension dimension = new BaseEvaluationDimension();
                dimension.decode(dimensionObj);
                arrayList.add(dimension);
            }
        }
        mDimensions = arrayList;
        JSONObject resultObj = obj.optJSONObject("result");
        if (resultObj != null) {
            mEvaluationResult = new EvaluationCard2Result();
            mEvaluationResult.decode(resultObj);
        }
    }

    @Override
    public void encode(JSONObject obj) {
        if (obj != null) {
            try {
                // Unlike the single-choice card, null strings go straight to put, and org.json's
                // put removes the key when the value is null, so a null title means no title key
                // at all.
                obj.put("bus_scene", mBusScene);
                obj.put("title", mTitle);
                obj.put("status", mStatus);
                obj.put("extra", this.extra);
                // remark_info and result are written only when set. dimensions is always written,
                // as an empty array when the list is null or empty.
                if (mRemarkInfo != null) {
                    JSONObject remarkObj = mRemarkInfo.encode();
                    obj.put("remark_info", remarkObj);
                }
                ArrayList<BaseEvaluationDimension> dimensionArray = mDimensions;
                JSONArray dimensionJSONArray = new JSONArray();
                for (int i = 0; dimensionArray != null && i < dimensionArray.size(); i++) {
                    JSONObject dimensionObj = dimensionArray.get(i).encode();
                    if (dimensionObj != null) {
                        dimensionJSONArray.put(dimensionObj);
                    }
                }
                obj.put("dimensions", dimensionJSONArray);
                if (mEvaluationResult != null) {
                    JSONObject resultObj = mEvaluationResult.encode();
                    obj.put("result", resultObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void encodeForSending(JSONObject obj) {
        encode(obj);
    }

    @Override
    public String getPlainText() {
        return "[您有一条评价消息]";
    }
}
