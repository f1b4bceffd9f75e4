package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailBasicInfoBean;

/**
 * Where the car comes from on the auction detail page: its city and market, and the seller's added words.
 */
public class DetailSourceView extends DetailBaseView {

    public DetailSourceView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(DetailBasicInfoBean bean) {
        showLines(bean.getCarInfo(), bean.getSupplementInfo());
    }
}
