/*
 * Requests audio for a record. startTask serialises the map to JSON as the "content" part and
 * posts it to "getAudio". onResult ignores the response body and signals success with no data.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import com.alibaba.fastjson.JSON;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Constant;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;


public class GetAudio extends BaseRequest {
    public GetAudio(ResultListener listener) {
        super(listener);
    }

    /**
     * Sends "recordId" and "recordType" as strings, so the content is a JSON object holding both
     * keys with quoted values.
     */
    public static  void test(ResultListener listener){
        GetAudio createGroup=new GetAudio(listener);
        HashMap hashMap=new HashMap();
        hashMap.put("recordId","100163768221");
        hashMap.put("recordType","1");

        createGroup.startTask(hashMap);
    }
    public void startTask(HashMap hashmap){
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        String content= JSON.toJSONString(hashmap);
        multipartRequestParams.put("content",content);
        start(Constant.Url.COMMON_ADDRESS+"getAudio", multipartRequestParams,this,this);
    }

    @Override
    protected void onResult(String result) {
        try {
            // Any response counts as success, including an empty or null one. An exception from
            // the listener is only logged, with no onFail call.
            mListener.onSuccess(mType, null, null);
        }catch (Exception e){
            Log4Utils.e(mType, e.getMessage());
        }
    }
}
