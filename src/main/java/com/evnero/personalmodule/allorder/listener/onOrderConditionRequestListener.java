/*
 * Callback for an order-condition request: request start, response or failure tagged with a state,
 * and invalid session.
 */
package com.evnero.personalmodule.allorder.listener;

import com.solrino.library.bean.BaseGlobalBean;

public interface onOrderConditionRequestListener {
    void onResponse(BaseGlobalBean response, int state);

    void onFailure(Exception e, String errorMsg, int state);

    void onSessionInvalid(String msg, int code);

    void onRequestStart();
}
