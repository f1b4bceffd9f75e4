package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailSellerTransferClaimBean;

/**
 * The car's traffic violations on the auction detail page: the seller's words on them, or the report's.
 */
public class DetailIllegalView extends DetailBaseView {

    public DetailIllegalView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(DetailSellerTransferClaimBean bean) {
        setIllegalDescription(bean.getIllegalDescription());
    }

    public void setIllegalDescription(String description) {
        showSection("违章说明", description);
    }
}
