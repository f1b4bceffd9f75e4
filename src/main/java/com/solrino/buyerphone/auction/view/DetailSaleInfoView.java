package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;

/**
 * The report's sale remarks on the auction detail page (reports of grade 2).
 */
public class DetailSaleInfoView extends DetailBaseView {

    public DetailSaleInfoView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(String bean) {
        showSection("销售信息", bean);
    }
}
