/*
 * Sends a delete-customer call. startTask serialises the caller's map to one JSON string and posts
 * it as the single multipart part "content" to the "delCustomerInfo" endpoint under
 * Constant.Url.COMMON_ADDRESS. onResult then reports to the listener. The response body is never
 * parsed, so a success call carries no data.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import com.alibaba.fastjson.JSON;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Constant;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;


public class DelCustomerInfo extends BaseRequest {
    public DelCustomerInfo(ResultListener listener) {
        super(listener);
    }

    /**
     * Builds a request holding a single "id" entry and sends it, so the posted content is a JSON
     * object of the form {"id":"..."}.
     */
    public static void test(ResultListener resultlistener){
        DelCustomerInfo delLinked = new DelCustomerInfo(resultlistener);
        HashMap hashMap=new HashMap();

        hashMap.put("id","721203788362289152");

        delLinked.startTask(hashMap);
    }

    public void startTask(HashMap hashmap){
        String content= JSON.toJSONString(hashmap);
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        multipartRequestParams.put("content",content);
        start(Constant.Url.COMMON_ADDRESS+"delCustomerInfo", multipartRequestParams,this,this);
    }
    @Override
    protected void onResult(String result) {
        // The result string is ignored and the listener gets null payloads. An exception thrown by
        // its onSuccess is only logged, and onFail is never called.
        try {
            mListener.onSuccess(mType, null, null);
        }catch (Exception e){
            Log4Utils.e(mType, e.getMessage());
        }
    }
}
