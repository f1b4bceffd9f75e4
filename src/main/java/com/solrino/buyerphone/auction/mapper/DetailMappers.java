package com.solrino.buyerphone.auction.mapper;

import android.text.TextUtils;

import com.solrino.buyerphone.auction.bean.DetailBasicInfoBean;
import com.solrino.buyerphone.auction.bean.DetailBriefInfoBean;
import com.solrino.buyerphone.auction.bean.DetailSellerTransferClaimBean;

import java.util.List;

/**
 * The parts the detail mappers of a car on sale, bid on or bought build alike.
 */
class DetailMappers {

    static String firstOf(String value, String other) {
        return TextUtils.isEmpty(value) ? other : value;
    }

    static DetailBriefInfoBean brief(String publishId, String carSourceId, String carName, String startPrice,
                                     boolean noReserve, String registDate, String mile, String standard, String color) {
        DetailBriefInfoBean bean = new DetailBriefInfoBean();
        bean.setPublishId(publishId);
        bean.setCarSourceId(carSourceId);
        bean.setCarName(carName);
        bean.setShowAttention(true);
        bean.setStartPricePrefix("起拍价：");
        bean.setStartPrice(startPrice);
        bean.setNoReservePrice(noReserve);
        bean.setCarLicenseDate(registDate);
        bean.setCarMileage(TextUtils.isEmpty(mile) ? null : mile + "万公里");
        bean.setEmissionStandard(standard);
        bean.setCarColor(color);
        return bean;
    }

    static DetailSellerTransferClaimBean transfer(String address, String instruction, List<String> specialItems) {
        DetailSellerTransferClaimBean bean = new DetailSellerTransferClaimBean();
        bean.setTransferAddress(address);
        bean.setTransferDescription(instruction);
        if (specialItems != null && !specialItems.isEmpty()) {
            bean.setSpecialItem(TextUtils.join("，", specialItems));
        }
        return bean;
    }

    static DetailBasicInfoBean source(String city, String market) {
        DetailBasicInfoBean bean = new DetailBasicInfoBean();
        bean.setCarInfo(TextUtils.isEmpty(city) ? null : "车源地：" + city);
        bean.setSupplementInfo(TextUtils.isEmpty(market) ? null : "市场：" + market);
        return bean;
    }
}
