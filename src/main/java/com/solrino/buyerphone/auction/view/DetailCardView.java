package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailBasicInfoBean;

/**
 * The report's card of the car on the auction detail page: the model and its configuration, and the report's
 * remarks on changes and the kind of car.
 */
public class DetailCardView extends DetailBaseView {

    public DetailCardView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(DetailBasicInfoBean bean) {
        showLines(bean.getCarInfo(), item("配置", bean.getVisibleConfig()), item("改装说明", bean.getModifiedInfo()),
                item("车型说明", bean.getCarTypeInfo()), item("补充说明", bean.getSupplementInfo()));
    }
}
