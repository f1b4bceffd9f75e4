package com.telnetor.sdk.order;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment SDK's order: the named parameters of one payment. The payment screens
 * send them to the payment center as the form of each request; the cookie goes as the request's
 * header, not in the form.
 */
public class Order implements Serializable {

    private final HashMap<String, String> parameters = new HashMap<>();

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /** The form that creates a pay order. */
    public RequestParams getPayReqParams() {
        return form();
    }

    /** The form that asks for the merchant's and the account's information. */
    public RequestParams getBusinessInfoReqParams() {
        return form();
    }

    /** The form that asks for an order's state (it holds the "payid" once one is made). */
    public RequestParams getQueryOrderReqParams() {
        return form();
    }

    /** The form that creates a recharge order. */
    public RequestParams getRechargeReqParams() {
        return form();
    }

    /** The form that asks for a recharge's limit and offer. */
    public RequestParams getOfferInfoReqParams() {
        return form();
    }

    private RequestParams form() {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (!"cookie".equals(entry.getKey()) && entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }
}
