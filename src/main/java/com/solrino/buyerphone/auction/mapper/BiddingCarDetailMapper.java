package com.solrino.buyerphone.auction.mapper;

import com.solrino.buyerphone.auction.bean.DetailBasicInfoBean;
import com.solrino.buyerphone.auction.bean.DetailBriefInfoBean;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.DetailPriceAreaBean;
import com.solrino.buyerphone.auction.bean.DetailSeeCarPlaceBean;
import com.solrino.buyerphone.auction.bean.DetailSellerTransferClaimBean;
import com.solrino.buyerphone.auction.bean.DetailTitleBean;
import com.solrino.buyerphone.auction.bean.FlowState;
import com.solrino.buyerphone.auction.bean.resp.RespBiddingCarDetailBean;
import com.solrino.buyerphone.auction.other.AuctionUtils;

/**
 * The auction detail page's sections for a car on sale (the bidding detail, BIDDING_CAR_DETAIL).
 */
public class BiddingCarDetailMapper {

    public static DetailTitleBean toTitleBean(RespBiddingCarDetailBean data) {
        DetailTitleBean bean = new DetailTitleBean();
        bean.setTitleString(data.getAuctionName());
        bean.setMultiChannel(data.getIsDoubleChannel() == 1);
        bean.setOtherChannelId(data.getNextChannelID());
        bean.setShowAttentionListIcon(true);
        return bean;
    }

    public static DetailPriceAreaBean toBidPanelBean(RespBiddingCarDetailBean data) {
        DetailPriceAreaBean bean = new DetailPriceAreaBean();
        bean.setPublishId(data.getPublishID());
        bean.setCarSourceId(data.getCarSourceID());
        bean.setBiddingCar(true);
        bean.setState(FlowState.getBiddingState(data));
        bean.setStartPrice(data.getStartPrice());
        bean.setCurPrice(DetailMappers.firstOf(data.getHighPrice(), data.getStartPrice()));
        bean.setMyPrice(data.getMyPrice());
        bean.setMyTenderPrice(data.getMyTenderPrice());
        bean.setHighestTenderPrice(data.getTenderHighPrice());
        bean.setTotalPrice(data.getBuyerTotalFee());
        bean.setNoReservePrice(data.getIsNoReserve() == 1);
        bean.setAuctionCount(data.getAuctionCount());
        bean.setSignStatus(data.getSignStatus());
        bean.setWaitDealTime(data.getWaitDealTime());
        bean.setNextPublishId(data.getNextPublishID());
        bean.setNextSourceFrom(String.valueOf(data.getNextSourceFrom()));
        return bean;
    }

    /** The bidding detail has no pictures: they come with the report. */
    public static DetailPicturesBean toPicturesBean(RespBiddingCarDetailBean data) {
        return new DetailPicturesBean();
    }

    public static DetailBriefInfoBean toAttentionBean(RespBiddingCarDetailBean data) {
        DetailBriefInfoBean bean = DetailMappers.brief(data.getPublishID(), data.getCarSourceID(), data.getAuctionName(),
                data.getStartPrice(), data.getIsNoReserve() == 1, data.getRegistDate(), data.getMile(),
                data.getStandardCode(), data.getColor());
        bean.setAttention(data.getIsAttention() == 1);
        bean.setIsPartner(data.getIsPartner());
        return bean;
    }

    /** The violations are told by the report. */
    public static DetailSellerTransferClaimBean toIllegalBean(RespBiddingCarDetailBean data) {
        return new DetailSellerTransferClaimBean();
    }

    public static DetailSellerTransferClaimBean toOwnerBean(RespBiddingCarDetailBean data) {
        return DetailMappers.transfer(data.getTransferAdr(), data.getTransferInstruction(), data.getSpecialItems());
    }

    public static DetailSeeCarPlaceBean toParkingBean(RespBiddingCarDetailBean data) {
        DetailSeeCarPlaceBean bean = new DetailSeeCarPlaceBean();
        bean.setShow(true);
        bean.setAddress(data.getPlaceAddress());
        bean.setLatitude(AuctionUtils.stringToDouble(data.getLat()));
        bean.setLongitude(AuctionUtils.stringToDouble(data.getLng()));
        return bean;
    }

    public static DetailBasicInfoBean toSourceBean(RespBiddingCarDetailBean data) {
        return DetailMappers.source(data.getVendorCityName(), data.getMarketName());
    }
}
