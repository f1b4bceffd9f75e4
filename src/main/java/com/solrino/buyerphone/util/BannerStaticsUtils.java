package com.solrino.buyerphone.util;

import com.solrino.base.config.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.http.HttpResponseCallback;
import com.solrino.library.bean.BaseRespBean;

import java.util.HashMap;

/**
 * Reports a banner's use to the auction server (BANNER_STATICS_URL): the banner's id (none for the apply entry of
 * the web page) and the kind of use ("2" a hall banner tapped, "3" an application started from a page). Nothing is
 * shown of the answer.
 */
public class BannerStaticsUtils {
    private static final int REQUEST_CODE = 16090;

    private BannerStaticsUtils() {
    }

    public static void sendBannerStaticsInfo(String bannerId, String type) {
        HashMap<String, String> params = new HashMap<>();
        if (bannerId != null) {
            params.put("bannerId", bannerId);
        }
        params.put("type", type);
        HttpRequestHelper.requestData(ApiConstants.Api.BANNER_STATICS_URL, REQUEST_CODE, params, false, null,
                new HttpResponseCallback() {
                    @Override
                    public void handleResponseData(BaseRespBean responseBean, int requestCode) {
                    }

                    @Override
                    public void handleResponseError(String error, int requestCode) {
                    }

                    @Override
                    public void handleTokenInvalidError(String error, int requestCode) {
                    }
                }, -1);
    }
}
