/*
 * Deletes a linked entry and returns the resulting list. startTask posts the map as JSON in the
 * "content" part to "delLinked". onResult parses the response as a JSON array of DRecently,
 * converts it with DRecently.toPRecentlys and passes the converted value to the listener.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Constant;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DRecently;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;
import java.util.List;


public class DelLinked extends BaseRequest {
    public DelLinked(ResultListener listener) {
        super(listener);
    }

    /**
     * Sends one "linkedid" entry, so the posted content is {"linkedid":"999996"}.
     */
    public static void test(ResultListener resultlistener){
        DelLinked delLinked = new DelLinked(resultlistener);
        HashMap hashMap=new HashMap();

        hashMap.put("linkedid","999996");

        delLinked.startTask(hashMap);
    }
    public void startTask(HashMap hashmap){
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        String content= JSON.toJSONString(hashmap);
        multipartRequestParams.put("content",content);
        start(Constant.Url.COMMON_ADDRESS+"delLinked", multipartRequestParams,this,this);
    }
    @Override
    protected void onResult(String result) {
        try {
            // Response text that does not parse as an array of DRecently throws here and goes to
            // the catch.
            List<DRecently> list=JSONArray.parseArray(result,DRecently.class);

            // Parse or conversion errors are logged and reach the listener's onFail.
            mListener.onSuccess(mType, DRecently.toPRecentlys(list), null);
        }catch (Exception e){
            // onFail receives the exception message as its third argument and null in the other
            // slots. An exception thrown by the listener's own onSuccess also lands here, so
            // onFail can follow a success call.
            Log4Utils.e(mType, e.getMessage());
            mListener.onFail(mType, null, e.getMessage(), null);
        }
    }
}
