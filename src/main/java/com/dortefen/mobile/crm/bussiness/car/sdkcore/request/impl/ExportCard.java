/*
 * Exports customer cards. Unlike the other requests here, startTask does not serialise the whole
 * map. It splits it into a JSON "content" part built from the map's "content" value and a plain
 * "userId" part, then posts both to "exportCard". onResult converts the returned DCustomer array
 * with DCustomer.toPCustomers for the listener.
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


public class ExportCard extends BaseRequest {
    public ExportCard(ResultListener listener) {
        super(listener);
    }


    public void startTask(HashMap hashmap){
        // Only the value stored under "content" is serialised; a list ["a","b"], for example,
        // becomes the string ["a","b"]. Map keys other than "content" and "userId" are not sent.
        String content= JSON.toJSONString(hashmap.get("content"));
        // The "userId" value must be a String or this cast throws ClassCastException. An absent
        // key yields null.
        String userId=(String)hashmap.get("userId");

        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        multipartRequestParams.put("content",content);
        multipartRequestParams.put("userId",userId);

        start(Constant.Url.COMMON_ADDRESS+"exportCard", multipartRequestParams,this,this);
    }



    @Override
    protected void onResult(String result) {
        try {
            List<DCustomer> list=JSONArray.parseArray(result,DCustomer.class);
            // Failures are logged and reach the listener's onFail.
            mListener.onSuccess(mType,DCustomer.toPCustomers(list),null);
        }catch (Exception e){
            Log4Utils.e(mType, e.getMessage());
            mListener.onFail(mType, null, e.getMessage(), null);
        }
    }
}
