package com.solrino.buyerphone.auction.mapper;

import com.solrino.buyerphone.auction.bean.DetailBasicInfoBean;
import com.solrino.buyerphone.auction.bean.DetailBriefInfoBean;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.DetailSeeCarPlaceBean;
import com.solrino.buyerphone.auction.bean.DetailSellerTransferClaimBean;
import com.solrino.buyerphone.auction.bean.resp.RespBuyerCarDetailBean;
import com.solrino.buyerphone.auction.other.AuctionUtils;

/**
 * The auction detail page's sections for a car the buyer has bought (BUYER_CAR_DETAIL).
 */
public class BuyerCarDetailMapper {

    /** The detail has no pictures: they come with the report. */
    public static DetailPicturesBean toPicturesBean(RespBuyerCarDetailBean data) {
        return new DetailPicturesBean();
    }

    public static DetailBriefInfoBean toAttentionBean(RespBuyerCarDetailBean data) {
        DetailBriefInfoBean bean = DetailMappers.brief(data.getPublishID(), data.getCarSourceID(), data.getAuctionName(),
                data.getStartPrice(), "1".equals(data.getIsNoReserve()), data.getRegistDate(), data.getMile(),
                data.getStandardCode(), data.getColor());
        bean.setIsPartner(data.getIsPartner());
        return bean;
    }

    /** The violations are told by the report. */
    public static DetailSellerTransferClaimBean toIllegalBean(RespBuyerCarDetailBean data) {
        return new DetailSellerTransferClaimBean();
    }

    public static DetailSellerTransferClaimBean toOwnerBean(RespBuyerCarDetailBean data) {
        return DetailMappers.transfer(data.getTransferAdr(), data.getTransferInstruction(), data.getSpecialItems());
    }

    public static DetailSeeCarPlaceBean toParkingBean(RespBuyerCarDetailBean data) {
        DetailSeeCarPlaceBean bean = new DetailSeeCarPlaceBean();
        bean.setShow(true);
        bean.setAddress(data.getPlaceAddress());
        bean.setLatitude(AuctionUtils.stringToDouble(data.getLat()));
        bean.setLongitude(AuctionUtils.stringToDouble(data.getLng()));
        return bean;
    }

    public static DetailBasicInfoBean toSourceBean(RespBuyerCarDetailBean data) {
        return DetailMappers.source(data.getVendorCityName(), data.getMarketName());
    }
}
