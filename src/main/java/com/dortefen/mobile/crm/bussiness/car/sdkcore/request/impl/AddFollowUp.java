package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Constant;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DFollowUp;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;
import java.util.List;

/**
 * Posts a follow-up as one JSON "content" field to the addFollowUp endpoint; the answer is the customer's
 * follow-ups.
 */
public class AddFollowUp extends BaseRequest {

    public AddFollowUp(ResultListener listener) {
        super(listener);
    }

    public void startTask(HashMap hashmap) {
        String content = JSON.toJSONString(hashmap);
        MultipartRequestParams multipartRequestParams = new MultipartRequestParams();
        multipartRequestParams.put("content", content);
        start(Constant.Url.COMMON_ADDRESS + "addFollowUp", multipartRequestParams, this, this);
    }

    @Override
    protected void onResult(String result) {
        try {
            List<DFollowUp> list = JSONArray.parseArray(result, DFollowUp.class);
            mListener.onSuccess(mType, DFollowUp.toPFollowUps(list), null);
        } catch (Exception e) {
            Log4Utils.e(mType, e.getMessage());
            mListener.onFail(mType, null, e.getMessage(), null);
        }
    }
}
