/*
 * Pages through follow-up records. startTask posts the map as JSON in the "content" part to
 * "getFollowUp". onResult parses the reply into DFollowUp objects, converts them with
 * DFollowUp.toPFollowUps and hands the result to the listener. Errors are logged and sent to
 * onFail with the exception message.
 */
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


public class GetFollowUp extends BaseRequest {
    public GetFollowUp(ResultListener listener) {
        super(listener);
    }
    /**
     * Sends "customerId", "followupId" and "pageSize" "10", all as strings.
     */
    public static  void test(ResultListener listener){
        GetFollowUp getGroup=new GetFollowUp(listener);
        HashMap hashMap=new HashMap();
        hashMap.put("customerId","720895184627306496");
        hashMap.put("followupId","2016-04-13 12:20:00");
        hashMap.put("pageSize","10");

        getGroup.startTask(hashMap);
    }
    public void startTask(HashMap hashmap){
        String content= JSON.toJSONString(hashmap);
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        multipartRequestParams.put("content",content);
        start(Constant.Url.COMMON_ADDRESS+"getFollowUp", multipartRequestParams,this,this);
    }
    @Override
    protected void onResult(String result) {
        try {
            // A reply that does not parse as a JSON array of DFollowUp throws and goes to the
            // catch.
            List<DFollowUp> list=JSONArray.parseArray(result,DFollowUp.class);

            mListener.onSuccess(mType, DFollowUp.toPFollowUps(list), null);
        }catch (Exception e){
            // An exception thrown by the listener's onSuccess is caught here too, so onFail can
            // follow a success call.
            Log4Utils.e(mType, e.getMessage());
            mListener.onFail(mType, null, e.getMessage(), null);
        }
    }
}
