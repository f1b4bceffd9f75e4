/*
 * Sends the chosen city and monthly sales amount to the server and reports the outcome to a
 * SubmitCityListener. submit serializes a SubmitBean and posts it through HttpRequestHelper with
 * flag 12008, passing this object as the handler. The success, error and invalid-token handlers
 * each call the listener once.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.base.api.ApiConstants;
import com.solrino.base.bean.resp.BaseBean;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.LogUtil;

/**
 * 选城市
 */

public class SubmitCitySource extends BaseDataSource {
    private SubmitCityListener mListener;

    public SubmitCitySource(Context context, int type, SubmitCityListener listener) {
        super(context, type);
        mListener = listener;
    }

    public void submit(SubmitBean params) {
        // Only server type 1 sends the request; for any other type nothing is sent and the
        // listener is never called.
        if (mServerType == 1) {
            HttpRequestHelper.request(ApiConstants.Urls.SUBMIT_CITY, 12008,
                    params.toJson(), false, Void.class, SubmitCitySource.this);
        }
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int flag) {
        super.handleResponseData(respBean, flag);
        try {
            // Code 0 means success and any other code reports failure with the server's message.
            // An exception while reading the reply reports "error".
            if (respBean.getCode() == 0) {
                mListener.result(true, respBean.getMsg());
            } else {
                mListener.result(false, respBean.getMsg());
            }
        } catch (Exception e) {
            mListener.result(false, "error");
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void handleResponseError(String reason, int flag) {
        // Transport errors and invalid tokens both report failure with the given reason, after the
        // base class has handled them.
        super.handleResponseError(reason, flag);
        mListener.result(false, reason);
    }

    @Override
    public void handleTokenInvalidError(String reason, int flag) {
        super.handleTokenInvalidError(reason, flag);
        mListener.result(false, reason);
    }

    /**
     * Request body for submit, serialized by the toJson it inherits from BaseBean.
     */
    public static class SubmitBean extends BaseBean {
        private String cityId;
        private String cityName;
        private String monthSellAmount;

        public SubmitBean(String cityId, String cityName, String monthSellAmount) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.monthSellAmount = monthSellAmount;
        }

        @Override
        public BaseBean getThis() {
            return SubmitBean.this;
        }
    }

    public interface SubmitCityListener {
        void result(boolean isSuccess, String msg);
    }
}
