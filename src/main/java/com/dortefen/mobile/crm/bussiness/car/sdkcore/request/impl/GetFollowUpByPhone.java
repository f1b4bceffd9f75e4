/*
 * Fetches follow-up records through the "getFollowUpByTel" endpoint. startTask posts the map as
 * JSON in the "content" part. onResult parses the reply into DFollowUp objects and converts them
 * with DFollowUp.toPFollowUps for the listener.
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


public class GetFollowUpByPhone extends BaseRequest {
    public GetFollowUpByPhone(ResultListener listener) {
        super(listener);
    }
    /**
     * The keys differ from GetFollowUp's test: this sends "followupdate" rather than "followupId",
     * alongside "customerId" and "pageSize" "10".
     */
    public static  void test(ResultListener listener){
        GetFollowUpByPhone getGroup=new GetFollowUpByPhone(listener);
        HashMap hashMap=new HashMap();
        hashMap.put("customerId","720895184627306496");

        hashMap.put("followupdate","2016-04-13 12:20:00");

        hashMap.put("pageSize","10");
        getGroup.startTask(hashMap);
    }
    public void startTask(HashMap hashmap){
        String content= JSON.toJSONString(hashmap);
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        multipartRequestParams.put("content",content);
        // The endpoint path is "getFollowUpByTel", which does not match the class name.
        start(Constant.Url.COMMON_ADDRESS+"getFollowUpByTel", multipartRequestParams,this,this);
    }
    @Override
    protected void onResult(String result) {
        try {
            List<DFollowUp> list=JSONArray.parseArray(result,DFollowUp.class);

            // The result is converted the same way as in GetFollowUp; errors are logged and reach
            // the listener's onFail.
            mListener.onSuccess(mType, DFollowUp.toPFollowUps(list), null);
        }catch (Exception e){
            // The exception message is both logged and passed to onFail as its third argument. An
            // exception from the listener's onSuccess ends up here as well.
            Log4Utils.e(mType, e.getMessage());
            mListener.onFail(mType, null, e.getMessage(), null);
        }

    }
}
