package com.solrino.base.g;

import com.solrino.base.bean.resp.RespPackPaymentConfirmBean;
import com.solrino.library.http.NetworkCallback;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a RespPackPaymentConfirmBean for the home model (notify id 14042).
 */
public class PackPaymentLoader extends HomeLoader {
    public PackPaymentLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/packPaymentConfirm", 14042, RespPackPaymentConfirmBean.class);
    }

    public void loadByType(int payType) {
        Map<String, String> params = new HashMap<>();
        params.put("payType", String.valueOf(payType));
        load(params);
    }

    /** Whether the package order orderNo is paid. */
    public void loadByOrder(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        load(params);
    }
}
