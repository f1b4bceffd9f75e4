/*
 * Reports an outcome per URL: success with data and a map, or failure with message, code and data.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback;

import java.util.HashMap;

public interface ResultListener {

    public void onSuccess(String url, Object datas, HashMap from);

    public void onFail(String url, String msg, String code, Object datas);

}
