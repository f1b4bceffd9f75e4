/*
 * Posts the session id and the subscription id as form fields under request code 16009, for server
 * type 1 only. Server code 0 maps to true; any other code, a transport error or an invalid token
 * maps to false. The server message or the error text is passed alongside the boolean.
 */
package com.solrino.buyerphone.data;

import android.content.Context;
import android.os.Message;

import com.solrino.base.api.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.function.Listener;
import com.solrino.library.bean.BaseRespBean;

import java.util.HashMap;

/**
 * Deletes one subscription and reports true or false with the server message through the
 * listener.
 */
public class DeleteSubscribeSource extends BaseDataSource {

    private Listener<Boolean> mListener;

    public DeleteSubscribeSource(Context context, int type, Listener<Boolean> listener) {
        super(context, type);
        this.mListener = listener;
    }

    public void deleteSubscribe(int subscribeId) {

        // For any other server type nothing is sent and the listener is never called.
        if (mServerType == 1) {
            HashMap<String, String> map = new HashMap<>();
            map.put("sessionId", mSessionId);
            map.put("id", String.valueOf(subscribeId));
            HttpRequestHelper.request(ApiConstants.Urls.DELETE_SUBSCRIBE, 16009,
                    map, false, Object.class, this, -1);
        }
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int reqCode) {
        // None of the handlers here call super, and a null listener drops the result without
        // notice.
        if (mListener != null) {
            String msg = respBean.getMsg();
            if (respBean.getCode() == 0) {
                mListener.result(true, msg);
            } else {
                mListener.result(false, msg);
            }
        }
    }

    @Override
    public boolean handleMessageImpl(Message msg) {
        return true;
    }

    @Override
    public void handleResponseError(String errorMessage, int reqCode) {
        if (mListener != null) {
            mListener.result(false, errorMessage);
        }
    }

    @Override
    public void handleTokenInvalidError(String errorMessage, int reqCode) {
        if (mListener != null) {
            mListener.result(false, errorMessage);
        }
    }
}
