package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;

/**
 * The inspector's words on the car on the auction detail page (reports of grade 2).
 */
public class DetailExpertView extends DetailBaseView {

    public DetailExpertView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(String bean) {
        showSection("检测师点评", bean);
    }
}
