/*
 * Manager for bidding dialogs: margin shortfall, tender, refresh, and a request-code check for new
 * dialogs.
 */
package com.solrino.buyerphone.widget.detailprice.interfaces;

import com.solrino.buyerphone.ui.bean.detail.RespAuctionTender;

public interface IDetailPriceDialogManager extends IDetailPriceBaseManager {


    boolean isShowNewDialog(int requestCode);

    void showBiddingLessMarginDialog();

    void showTenderDialog(RespAuctionTender tender);

    void showBidLessMarginDialog(String margin, String auctionId);

    void showRefreshDialog(final boolean isAdd);

    void showDialog();
}
