package com.evnero.personalmodule.allorder.listener;

import com.solrino.library.bean.BaseGlobalBean;

/**
 * Told by the order list's view model how its request goes: started, answered, failed or refused for
 * an expired session; requestCode tells the requests apart.
 */
public interface OrderRequestListener {

    void onRequestStart();

    void onResponse(BaseGlobalBean baseGlobalBean, int requestCode);

    void onFailure(Exception e, String s, int requestCode);

    void onSessionInvalid(String s, int requestCode);
}
