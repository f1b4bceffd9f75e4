/*
 * Manager for shared bidding actions. It sends add-price, total-price, tender-check and
 * attention-state requests, tracks whether the price area is open, navigates to recharge, sign and
 * next screens, and schedules manual deal fetches by time.
 */
package com.solrino.buyerphone.widget.detailprice.interfaces;

import android.os.Message;

import com.solrino.library.bean.BaseRespNetBean;

public interface IDetailPriceCommonManager extends IDetailPriceBaseManager {

    void reqBiddingAddPrice(String tag, double addPrice);

    /**
     * Takes the added price as a String, whereas reqBiddingAddPrice takes a double.
     */
    void reqCalculateTotalPrice(String addPrice);

    void reqTenderCheck(String tag);

    boolean isPriceAreaOpen();

    void setPriceAreaOpen(boolean isOpen);

    void turnToRecharge();

    void turnToSign(int requestCode);

    void turnToNext(String currentId, String callback);

    void reqAttentionState(String auctionId, String collectionId);

    void resetManualGetDeal();

    void sendManualGetDealRun(int time);

    void handleRespError(int requestCode);

    void handleSuccessMessage(Message msg, BaseRespNetBean response);

    @Override
    void setProvider(DetailPriceProvider provider);
}
