package com.evnero.homemodule.repository;

import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.IRequestCallback;
import com.solrino.library.util.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a tap on a hall banner to the auction server's banner statistics; the reply goes to the
 * given callback.
 */
public class UploadBannerRepository {
    public static final int REQUEST_BANNER_STATICS = 14043;

    private final IRequestCallback callback;

    public UploadBannerRepository(IRequestCallback callback) {
        this.callback = callback;
    }

    /**
     * @param bannerId the banner tapped
     * @param position where it was shown ("2" the hall's banner)
     */
    public void sendBannerStaticsInfo(String bannerId, String position) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        params.put("bannerId", bannerId);
        params.put("type", position);
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setMethod(HttpRequest.POST)
                .setUrl(ApiConstants.Api.BANNER_STATICS_URL)
                .setRequestCode(REQUEST_BANNER_STATICS)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .build();
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean bean, int requestCode) {
                callback.onResponse(bean, requestCode);
            }

            @Override
            public void onFailure(Exception e, String msg, int requestCode) {
                callback.onFailure(e, msg, requestCode);
            }

            @Override
            public void onSessionInvalid(String msg, int requestCode) {
                callback.onSessionInvalid(msg, requestCode);
            }
        });
    }
}
