/*
 * Declares what a host must supply to the detail price widget: a session ID, a device ID, an
 * auction ID, a Gson instance, a Handler, the activity and an HTTP post wrapper. It also declares
 * callbacks for refreshing, finishing and attention state.
 */
package com.solrino.buyerphone.widget.detailprice.interfaces;

import android.os.Handler;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.http.HttpPostWrapper;

/**
 * 中部竞价块提供者接口
 */

public interface DetailPriceProvider {

    String getSessionId();

    Gson getGson();

    String getDeviceId();

    String getAuctionId();

    Handler getHandler();

    BaseUi getActivity();

    /**
     * Takes the auction id to refresh as an argument instead of reading getAuctionId().
     */
    void refreshOnCurrentPage(String auctionId);

    void finishActivity();

    HttpPostWrapper getPostWrapper();

    boolean canTurnToNext();
    int getComeFrom();

    boolean isAttention();

    /**
     * Takes no argument, so the implementation decides the resulting attention state, not the
     * caller.
     */
    void setAttention();

    void showRefreshDialogOnCallbackOne(boolean isAdd);
}
