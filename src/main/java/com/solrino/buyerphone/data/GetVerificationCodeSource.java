/*
 * Requests a verification code for a phone number and reports success as a boolean with a message
 * to a verificationCodeListener. The mobile number and two fixed integer fields are joined into a
 * JSON string with StringUtils.joinJson. The request is sent under code 12011 for server type 1
 * only. Every error path reports false.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.base.api.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;

import java.util.HashMap;

public class GetVerificationCodeSource extends BaseDataSource {

    /**
     * Used without null checks, so a listener must be supplied.
     */
    private verificationCodeListener mListener;

    public GetVerificationCodeSource(Context mContext, int type, verificationCodeListener listener) {
        super(mContext, type);
        this.mListener = listener;
    }

    public void getVerificationCode(String phone) {
        if (mServerType == 1) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("validate_type", 1);
            map.put("source_type", 2);

            String json = StringUtils.joinJson(map);
            HttpRequestHelper.request(ApiConstants.Urls.VERIFICATION_CODE, 12011, json, false,
                    Object.class, this);
        }
    }
    @Override
    public void handleResponseData(BaseRespBean respBean, int reqCode) {
        super.handleResponseData(respBean, reqCode);
        try {
            // Code 0 is the only success; any other code passes the server message on as a failure.
            mListener.result(respBean.getCode() == 0, respBean.getMsg());
        } catch (Exception e) {
            // Any exception while reading the response leads to a second call with false and the
            // text error. This includes an exception thrown by the listener itself.
            mListener.result(false, "error");
        }
    }

    @Override
    public void handleResponseError(String errorMessage, int reqCode) {
        super.handleResponseError(errorMessage, reqCode);
        mListener.result(false, errorMessage);
    }

    @Override
    public void handleTokenInvalidError(String errorMessage, int reqCode) {
        super.handleTokenInvalidError(errorMessage, reqCode);
        mListener.result(false, errorMessage);
    }

    /**
     * The second parameter carries the message on success as well as on failure.
     */
    public interface verificationCodeListener {
        void result(boolean success, String fail);
    }
}
