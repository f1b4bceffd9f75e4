package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Constant;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DCustomer;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;
import java.util.List;

/**
 * Posts the given map as one JSON "content" field to the addCustomerInfo endpoint; the answer is the new card.
 */
public class AddCustomerInfo extends BaseRequest {

    public AddCustomerInfo(ResultListener listener) {
        super(listener);
    }

    public void startTask(HashMap hashmap) {
        String content = JSON.toJSONString(hashmap);
        MultipartRequestParams multipartRequestParams = new MultipartRequestParams();
        multipartRequestParams.put("content", content);
        start(Constant.Url.COMMON_ADDRESS + "addCustomerInfo", multipartRequestParams, this, this);
    }

    @Override
    protected void onResult(String result) {
        try {
            List<DCustomer> list = JSONArray.parseArray(result, DCustomer.class);
            mListener.onSuccess(mType, list, null);
        } catch (Exception e) {
            Log4Utils.e(mType, e.getMessage());
            mListener.onFail(mType, null, "添加失败", null);
        }
    }
}
