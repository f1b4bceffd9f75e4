package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailAfterSaleServiceBean;

/**
 * The after-sale guarantee on the auction detail page: what is paid for and where the car is delivered.
 */
public class DetailGuaranteeView extends DetailBaseView {

    public DetailGuaranteeView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(DetailAfterSaleServiceBean bean) {
        showSection("售后保障", bean.getPayDescription(), item(bean.isCentralDelivery() ? "统一送车" : "交车地点",
                bean.getDeliveryAddress()), item("车辆编号", bean.getCarNumber()));
    }
}
