/*
 * Saves edits to a customer record. startTask serialises the field map to JSON and posts it as
 * "content" to "editCustomerInfo", and onResult parses the reply as a list of DCustomer. Unlike
 * GetCustomerInfo, the listener receives that DCustomer list directly, with no toPCustomers
 * conversion.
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


public class EditCustomerInfo extends BaseRequest {
    public EditCustomerInfo(ResultListener listener) {
        super(listener);
    }

    /**
     * Sends a full set of fixed field values, with empty strings for driverId and contactId. Every
     * value is a String, so the JSON holds them quoted, for example "requires":"0" rather than a
     * number.
     */
    public static  void test(ResultListener listener){
        EditCustomerInfo newCustomerInfo=new EditCustomerInfo(listener);
        HashMap hashMap=new HashMap();
        hashMap.put("id","721160546535088128");
        hashMap.put("name","客户张");
        hashMap.put("source","1");
        hashMap.put("driverId","");
        hashMap.put("contactId","");
        hashMap.put("telephone","13900000000");
        hashMap.put("requires","0");
        hashMap.put("intention","1");
        hashMap.put("remark","AndroidTestEdit2");
        hashMap.put("userId","120");

        newCustomerInfo.startTask(hashMap);
    }
    public void startTask(HashMap hashmap){
        String content= JSON.toJSONString(hashmap);
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        multipartRequestParams.put("content",content);
        start(Constant.Url.COMMON_ADDRESS+"editCustomerInfo", multipartRequestParams,this,this);
    }
    @Override
    protected void onResult(String result) {
        try {
            // A reply that does not parse as a DCustomer array throws and goes to the catch, which
            // logs it and passes the exception message to onFail. An exception from the listener's
            // onSuccess is caught the same way, so onFail can follow onSuccess.
            List<DCustomer> list=JSONArray.parseArray(result,DCustomer.class);
            mListener.onSuccess(mType, list, null);
        }catch (Exception e){
            Log4Utils.e(mType, e.getMessage());
            mListener.onFail(mType, null, e.getMessage(), null);
        }
    }
}
