/*
 * Posts a follow-up deletion. startTask serialises the whole map to JSON as the "content" part for
 * the "delFollowUp" endpoint, and onResult hands the raw response string to the listener without
 * parsing it.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import com.alibaba.fastjson.JSON;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Constant;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;


public class DelFollowUp extends BaseRequest {
    public DelFollowUp(ResultListener listener) {
        super(listener);
    }


    public void startTask(HashMap hashmap){
        String content= JSON.toJSONString(hashmap);
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        multipartRequestParams.put("content",content);
        start(Constant.Url.COMMON_ADDRESS+"delFollowUp", multipartRequestParams,this,this);
    }
    @Override
    protected void onResult(String result) {
        try {

            // result is passed through as-is, whatever its value. An exception from the listener's
            // onSuccess is only logged, so this request never calls onFail.
            mListener.onSuccess(mType, result, null);
        }catch (Exception e){
            Log4Utils.e(mType, e.getMessage());
        }
    }
}
