package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailTopPictureBean;

/**
 * The report's ratings on the auction detail page: frame life, exterior and preparation.
 */
public class DetailScoreView extends DetailBaseView {

    public DetailScoreView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(DetailTopPictureBean bean) {
        showLines(item("骨架寿命", bean.getSkeletonRating()), item("外观等级", bean.getExteriorRating()),
                item("整备等级", bean.getPrepareRating()));
    }
}
