package com.solrino.buyerphone.auction.view;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailFormalitiesInfoBean;

/**
 * The car's papers on the auction detail page: registration and the dates its inspection, insurances and tax run
 * to.
 */
public class DetailFormalitiesView extends DetailBaseView {

    public DetailFormalitiesView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(DetailFormalitiesInfoBean bean) {
        showSection("手续信息", bean.getFormalitiesInfo(), item("出厂日期", bean.getExFactoryDate()),
                item("上牌日期", bean.getRegistrationDate()), item("年检到期", bean.getAnnualInspectionExpires()),
                item("交强险到期", bean.getCompulsoryInsuranceExpires()), item("车船税到期", bean.getTravelTaxExpires()),
                item("商业险到期", bean.getBusinessInsuranceExpires()));
    }
}
