/*
 * Fetches an audio URL for a record. startTask posts the map as JSON in the "content" part to
 * "getAudioUrl", using the start overload that also takes a tag string. onResult parses the reply
 * as a single DAudio object. A null response and a parse error both reach onFail with null in
 * every slot.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Constant;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DAudio;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;


public class GetAudioUrl extends BaseRequest {
    public GetAudioUrl(ResultListener listener) {
        super(listener);
    }

    public static  void test(ResultListener listener){
        GetAudioUrl createGroup=new GetAudioUrl(listener);
        HashMap hashMap=new HashMap();
        hashMap.put("recordId","100163768221");
        hashMap.put("recordType","0");

        // The recordId value is reused as the tag argument.
        createGroup.startTask(hashMap,"100163768221");
    }
    public void startTask(HashMap hashmap,String tag){
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        String content= JSON.toJSONString(hashmap);
        multipartRequestParams.put("content",content);
        start(Constant.Url.COMMON_ADDRESS+"getAudioUrl",tag, multipartRequestParams,this,this);
    }

    @Override
    protected void onResult(String result) {
        try {
            // A null result skips parsing entirely and reports failure straight away.
            if (result!=null){
                // The reply must be a JSON object; it is mapped onto DAudio and handed to
                // onSuccess.
                DAudio rtn=JSONObject.parseObject(result,DAudio.class);
                mListener.onSuccess(mType, rtn, null);
            }else {
                mListener.onFail(mType, null, null, null);
            }
        }catch (Exception e){
            // Unlike the requests that pass the exception text, onFail here gets only nulls. An
            // exception thrown by the listener's onSuccess also lands here.
            Log4Utils.e(mType, e.getMessage());
            mListener.onFail(mType, null, null, null);
        }
    }
}
