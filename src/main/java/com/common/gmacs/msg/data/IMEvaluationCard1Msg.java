/*
 * Represents a single-choice evaluation card: a business scene, a title, a status, a list of
 * options and, once answered, a result. decode and encode map these to and from JSON, each walking
 * the options in order and skipping null entries, and the sent JSON is the same as the stored one.
 * mTemporary holds an in-progress selection that neither method reads or writes.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.MsgContentType;
import com.common.gmacs.parse.evaluation.EvaluationCard1Result;
import com.common.gmacs.parse.evaluation.EvaluationCard1Temporary;
import com.common.gmacs.parse.evaluation.EvaluationOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMEvaluationCard1Msg extends IMMessage {
    public String mBusScene;
    public String mTitle;
    public ArrayList<EvaluationOption> mEvaluationOptions;
    public EvaluationCard1Result mEvaluationResult;
    public EvaluationCard1Temporary mTemporary;
    public int mStatus;

    public IMEvaluationCard1Msg() {
        super(MsgContentType.TYPE_EVALUATION_CARD1);
        // The temporary selection starts empty, with option -1, no labels and an empty remark; it
        // is created only here, not by decode.
        mTemporary = new EvaluationCard1Temporary();
        mTemporary.mTemporaryOption = -1;
        mTemporary.mTemporaryLabels = new ArrayList<>();
        mTemporary.mTemporaryRemark = "";
    }

    @Override
    public void decode(JSONObject obj) {
        mBusScene = obj.optString("bus_scene");
        mTitle = obj.optString("title");
        mStatus = obj.optInt("status");
        JSONArray optionArray = obj.optJSONArray("options");
        ArrayList<EvaluationOption> arrayList = new ArrayList<>();
        // A missing options array yields an empty list rather than null, and entries that are not
        // JSON objects are skipped.
        for (int i = 0; optionArray != null && i < optionArray.length(); i++) {
            JSONObject optionObj = optionArray.optJSONObject(i);
            if (optionObj != null) {
                EvaluationOption option = new EvaluationOption();
                option.decode(optionObj);
                arrayList.add(option);
            }
        }
        mEvaluationOptions = arrayList;
        JSONObject resultObj = obj.optJSONObject("result");
        // Without a result object, mEvaluationResult is left unchanged.
        if (resultObj != null) {
            EvaluationCard1Result result = new EvaluationCard1Result();
            result.decode(resultObj);
            mEvaluationResult = result;
        }
    }

    @Override
    public void encode(JSONObject obj) {
        if (obj != null) {
            try {
                // Null strings are written as empty strings, so these keys are always present.
                // options is always written, empty when there are none, while result is written
                // only when set.
                obj.put("bus_scene", mBusScene == null ? "" : mBusScene);
                obj.put("title", mTitle == null ? "" : mTitle);
                obj.put("status", mStatus);
                obj.put("extra", this.extra == null ? "" : this.extra);
                ArrayList<EvaluationOption> optionArray = mEvaluationOptions;
                JSONArray optionJsonArray = new JSONArray();
                for (int i = 0; optionArray != null && i < optionArray.size(); i++) {
                    JSONObject optionObj = optionArray.get(i).encode();
                    if (optionObj != null) {
                        optionJsonArray.put(optionObj);
                    }
                }
                obj.put("options", optionJsonArray);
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
