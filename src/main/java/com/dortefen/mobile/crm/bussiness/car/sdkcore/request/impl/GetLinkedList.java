/*
 * Pages through linked entries. startTask posts the map as JSON in the "content" part to
 * "getLinkedList". onResult parses a DRecently array, converts it with DRecently.toPRecentlys and
 * passes the converted value to the listener. Its failure callback differs from the sibling
 * requests: it sends fixed strings instead of the exception message.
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


public class GetLinkedList extends BaseRequest {
    public GetLinkedList(ResultListener listener) {
        super(listener);
    }
    /**
     * Requests page "0" of up to "10" entries for userId "120" with an empty keyword, so the JSON
     * content holds these four string-valued keys.
     */
    public static void test(ResultListener resultlistener){
        GetLinkedList getDriverList = new GetLinkedList(resultlistener);
        HashMap hashMap=new HashMap();
        hashMap.put("userId","120");

        hashMap.put("keyword","");
        hashMap.put("pageNum","0");
        hashMap.put("pageSize","10");

        getDriverList.startTask(hashMap);
    }
    public void startTask(HashMap hashmap){
        String content= JSON.toJSONString(hashmap);
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        multipartRequestParams.put("content",content);
        start(Constant.Url.COMMON_ADDRESS+"getLinkedList", multipartRequestParams,this,this);
    }

    @Override
    protected void onResult(String result) {

        try {

            // Parse failures and exceptions thrown by the listener's onSuccess both fall into the
            // catch below.
            List<DRecently> list=JSONArray.parseArray(result,DRecently.class);
            mListener.onSuccess(mType, DRecently.toPRecentlys(list), null);
        }catch (Exception e){
            Log4Utils.e(mType, e.getMessage());
            // The second argument is the fixed string "empty" and the message is an empty string,
            // so the exception text reaches only the log.
            mListener.onFail(mType,"empty","",null);
        }
    }
}
