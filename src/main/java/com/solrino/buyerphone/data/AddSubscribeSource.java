/*
 * Sends a user subscription to the server and reports the outcome through a Listener<Boolean>:
 * true when the response code is 0, false for any other code or a transport error, and null when
 * the token is rejected. The request goes out only for the JAVA server type; for any other type
 * nothing is sent and the listener is never called.
 */
package com.solrino.buyerphone.data;

import android.content.Context;
import android.os.Message;

import com.solrino.base.net.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.pojo.UserSubscribe;
import com.solrino.library.function.Listener;
import com.solrino.library.bean.BaseRespBean;

import java.util.HashMap;

/**
 * 会员订阅数据加载
 * 
 */
public class AddSubscribeSource extends BaseDataSource {

    private Listener<Boolean> mListener;

    public AddSubscribeSource(Context context, int serverType, Listener<Boolean> listener) {
        super(context, serverType);
        this.mListener = listener;
    }


    public void addSubscribe(UserSubscribe userSubscribe) {

        if (mServerType == BaseDataSource.JAVA) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("sessionId", mSessionId);
            // The subscription travels as a JSON string in one form field, next to the session id
            // cached by the base constructor.
            params.put("userSubscribe", userSubscribe.toJson());
            HttpRequestHelper.postParams(ApiConstants.Url.ADD_SUBSCRIBE,
                    16008, params, false, Object.class,
                    this, -1);
        }
    }

    /**
     * Overrides the base version, so the base's response logging and network-error toasts do not
     * run for this source.
     */
    public boolean handleMessageImpl(Message msg) {
        return true;
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestCode) {

        if (mListener != null) {
            String msg = baseRespBean.getMsg();
            if (baseRespBean.getCode() == 0) {
                mListener.result(true, msg);
            } else {
                mListener.result(false, msg);
            }
        }
    }

    @Override
    public void handleResponseError(String errorMsg, int requestCode) {

        if (mListener != null) {
            mListener.result(false, errorMsg);
        }
    }

    @Override
    public void handleTokenInvalidError(String errInfo, int requestCode) {
        if (mListener != null) {
            mListener.result(null, errInfo);
        }
    }
}
