package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;

/**
 * The report's condition summary on the auction detail page (reports of grade 2).
 */
public class DetailConditionView extends DetailBaseView {

    public DetailConditionView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(String bean) {
        showSection("车况", bean);
    }
}
