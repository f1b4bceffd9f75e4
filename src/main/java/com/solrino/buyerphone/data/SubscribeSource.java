/*
 * Requests URL_SUBSCRIBE_STATUS with code 16007 and hands the outcome to a
 * Listener<SubscribeBean>. Every path passes a bean: the parsed one for code 0, or one built with
 * -1 for a non-zero server code, -2 for a request error and -3 for an invalid token, so the
 * listener can tell them apart.
 */
package com.solrino.buyerphone.data;

import android.content.Context;
import android.os.Message;

import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.pojo.SubscribeBean;
import com.solrino.library.function.Listener;
import com.solrino.library.bean.BaseRespBean;

/**
 * 查询车源订阅数目
 */
public class SubscribeSource extends BaseDataSource {
    private Listener<SubscribeBean> mListener;
    /**
     * Holds the last successful result; failures leave it as it was.
     */
    private SubscribeBean mSubscribeBean;

    public SubscribeSource(Context context, int severType, Listener<SubscribeBean> listener) {
        super(context, severType);
        mListener = listener;
    }

    public void getSubscribe() {
        if (mServerType != 1) {
            return;
        }
        try {
            // Any exception thrown while sending is printed and dropped, and the listener is not
            // called.
            HttpRequestHelper.request(ApiConstants.Url.URL_SUBSCRIBE_STATUS, 16007, "", false, SubscribeBean.class, this, false, 20000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every message without reading it.
     */
    @Override public boolean handleMessageImpl(Message msg) {
        return true;
    }

    @Override public void handleResponseData(BaseRespBean respBean, int requestCode) {
        if (mListener == null) {
            return;
        }

        String msg = respBean.getMsg();
        if (respBean.getCode() == 0) {
            mSubscribeBean = (SubscribeBean) respBean.getData();
            mListener.result(mSubscribeBean, msg);
        } else {
            mListener.result(new SubscribeBean(-1), msg);
        }
    }

    @Override public void handleResponseError(String errorMsg, int requestCode) {
        if (mListener != null) {
            mListener.result(new SubscribeBean(-2), errorMsg);
        }
    }

    /**
     * The base handler is not called here; only the listener hears of the invalid token.
     */
    @Override public void handleTokenInvalidError(String errorMsg, int requestCode) {
        if (mListener != null) {
            mListener.result(new SubscribeBean(-3), errorMsg);
        }
    }

}
