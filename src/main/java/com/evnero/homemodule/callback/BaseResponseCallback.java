package com.evnero.homemodule.callback;

import com.evnero.homemodule.pojo.BaseResponse;
import com.evnero.homemodule.pojo.BindAccountStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Reads a reply of the big-member server's bind relation query into a {@link BaseResponse} of the
 * {@link BindAccountStatus} it carries.
 */
public abstract class BaseResponseCallback extends Callback<Object> {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(),
                new TypeToken<BaseResponse<BindAccountStatus>>() {
                }.getType());
    }
}
