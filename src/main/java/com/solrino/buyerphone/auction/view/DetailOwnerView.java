package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailSellerTransferClaimBean;

/**
 * The seller's transfer terms on the auction detail page: where and when the car is transferred, what the
 * transfer needs and the owner's papers.
 */
public class DetailOwnerView extends DetailBaseView {

    public DetailOwnerView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(DetailSellerTransferClaimBean bean) {
        showLines(item("过户地点", bean.getTransferAddress()), item("过户时间", bean.getTransferTime()),
                item("过户手续", bean.getTransferHandle()), item("过户要求", bean.getTransferClaim()),
                item("提档要求", bean.getMentionCarClaim()), item("车主过户资料", bean.getCarOwnerDocuments()),
                item("特殊说明", bean.getSpecialItem()), bean.getTransferDescription());
    }
}
