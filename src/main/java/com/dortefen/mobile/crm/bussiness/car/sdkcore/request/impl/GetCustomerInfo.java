/*
 * Loads one customer's details. startTask posts the map, for example {"customerId":"..."}, as JSON
 * in the "content" part to "getCustomerInfo". onResult parses the reply as a DCustomer array and
 * converts it with DCustomer.toPCustomers before calling the listener. Failures carry a fixed
 * message rather than the exception text.
 */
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


public class GetCustomerInfo extends BaseRequest {
    public GetCustomerInfo(ResultListener listener) {
        super(listener);
    }

    /**
     * Sends only a "customerId" entry.
     */
    public static  void test(ResultListener listener){
        GetCustomerInfo getGroup=new GetCustomerInfo(listener);
        HashMap hashMap=new HashMap();
        hashMap.put("customerId","723158817981861888");

        getGroup.startTask(hashMap);
    }
    public void startTask(HashMap hashmap){
        String content= JSON.toJSONString(hashmap);
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        multipartRequestParams.put("content",content);
        start(Constant.Url.COMMON_ADDRESS+"getCustomerInfo", multipartRequestParams,this,this);
    }
    @Override
    protected void onResult(String result) {
        try {
            // Even a single customer must arrive as a JSON array, because the reply is parsed with
            // parseArray.
            List<DCustomer> list=JSONArray.parseArray(result,DCustomer.class);
            mListener.onSuccess(mType,DCustomer.toPCustomers(list), null);
        }catch (Exception e){
            // The exception message goes only to the log, never to the listener. An exception from
            // the listener's onSuccess is caught here too.
            Log4Utils.e(mType, e.getMessage());
            // This request reports failure to the listener with a fixed message, after logging.
            mListener.onFail(mType,null,"获取失败",null);
        }
    }
}
