package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;

/**
 * The report's note on the car's electrics and what comes with the car on the auction detail page (reports of
 * grade 2).
 */
public class DetailPackageView extends DetailBaseView {

    public DetailPackageView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(String bean) {
        showSection("电气及附件", bean);
    }
}
