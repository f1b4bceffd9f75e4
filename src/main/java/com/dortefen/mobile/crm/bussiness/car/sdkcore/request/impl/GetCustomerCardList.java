/*
 * Fetches a page of customer cards. startTask posts the map as JSON in the "content" part to
 * "getCustomerCardList". onResult parses the reply into DCustomer objects, stores them in a static
 * field and passes that same list to the listener. getList then exposes the most recently parsed
 * list to any caller.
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


public class GetCustomerCardList extends BaseRequest {
    public GetCustomerCardList(ResultListener listener) {
        super(listener);
    }
    /**
     * Asks for page "0" with pageSize "10", an empty keyword and dataVersion "0", all sent as
     * strings.
     */
    public static  void test(ResultListener listener){
        GetCustomerCardList getCustomerCardList=new GetCustomerCardList(listener);
        HashMap hashMap=new HashMap();
        hashMap.put("userId","250");
        hashMap.put("keyword","");

        hashMap.put("dataVersion","0");
        hashMap.put("pageNum","0");
        hashMap.put("pageSize","10");

        getCustomerCardList.startTask(hashMap);
    }
    public void startTask(HashMap hashmap){
        MultipartRequestParams multipartRequestParams=new MultipartRequestParams();
        String content= JSON.toJSONString(hashmap);
        multipartRequestParams.put("content",content);
        start(Constant.Url.COMMON_ADDRESS+"getCustomerCardList", multipartRequestParams,this,this);
    }
    /**
     * The field is static, so every instance shares it. Each successful parse replaces it, and it
     * stays null until the first one.
     */
    private static List<DCustomer> list;
    @Override
    protected void onResult(String result) {
        try {
             // If parseArray throws, the assignment never happens and the previously stored list
             // stays in place.
             list=JSONArray.parseArray(result,DCustomer.class);
            mListener.onSuccess(mType, list, null);
        }catch (Exception e){
            Log4Utils.e(mType, e.getMessage());
            mListener.onFail(mType, null, e.getMessage(), null);
        }
    }

    /**
     * Returns whichever list was stored last by any instance, or null before any response has been
     * parsed.
     */
    public static List<DCustomer> getList() {
        return list;
    }
}
