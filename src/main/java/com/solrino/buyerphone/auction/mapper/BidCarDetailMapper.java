package com.solrino.buyerphone.auction.mapper;

import com.solrino.buyerphone.auction.bean.DetailBasicInfoBean;
import com.solrino.buyerphone.auction.bean.DetailBriefInfoBean;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.DetailPriceAreaBean;
import com.solrino.buyerphone.auction.bean.DetailSeeCarPlaceBean;
import com.solrino.buyerphone.auction.bean.DetailSellerTransferClaimBean;
import com.solrino.buyerphone.auction.bean.resp.RespBidCarDetailBean;
import com.solrino.buyerphone.auction.other.AuctionUtils;

/**
 * The auction detail page's sections for a car the buyer has bid on (BID_CAR_DETAIL).
 */
public class BidCarDetailMapper {

    /** The bidding is over: the highest price and the buyer's own, no add-price. */
    public static DetailPriceAreaBean toBidPanelBean(RespBidCarDetailBean data) {
        DetailPriceAreaBean bean = new DetailPriceAreaBean();
        bean.setPublishId(data.getPublishID());
        bean.setCarSourceId(data.getCarSourceID());
        bean.setStartPrice(data.getStartPrice());
        bean.setCurPrice(DetailMappers.firstOf(data.getHighPrice(), data.getStartPrice()));
        bean.setMyPrice(data.getMyHighPrice());
        bean.setTotalPrice(data.getBuyerTotalFee());
        bean.setNoReservePrice("1".equals(data.getIsNoReserve()));
        return bean;
    }

    /** The detail has no pictures: they come with the report. */
    public static DetailPicturesBean toPicturesBean(RespBidCarDetailBean data) {
        return new DetailPicturesBean();
    }

    public static DetailBriefInfoBean toAttentionBean(RespBidCarDetailBean data) {
        DetailBriefInfoBean bean = DetailMappers.brief(data.getPublishID(), data.getCarSourceID(), data.getAuctionName(),
                data.getStartPrice(), "1".equals(data.getIsNoReserve()), data.getRegistDate(), data.getMile(),
                data.getStandardCode(), data.getColor());
        bean.setIsPartner(data.getIsPartner());
        return bean;
    }

    /** The violations are told by the report. */
    public static DetailSellerTransferClaimBean toIllegalBean(RespBidCarDetailBean data) {
        return new DetailSellerTransferClaimBean();
    }

    public static DetailSellerTransferClaimBean toOwnerBean(RespBidCarDetailBean data) {
        return DetailMappers.transfer(data.getTransferAdr(), data.getTransferInstruction(), data.getSpecialItems());
    }

    public static DetailSeeCarPlaceBean toParkingBean(RespBidCarDetailBean data) {
        DetailSeeCarPlaceBean bean = new DetailSeeCarPlaceBean();
        bean.setShow(true);
        bean.setAddress(data.getPlaceAddress());
        bean.setLatitude(AuctionUtils.stringToDouble(data.getLat()));
        bean.setLongitude(AuctionUtils.stringToDouble(data.getLng()));
        return bean;
    }

    public static DetailBasicInfoBean toSourceBean(RespBidCarDetailBean data) {
        return DetailMappers.source(data.getVendorCityName(), data.getMarketName());
    }
}
