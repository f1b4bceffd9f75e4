/*
 * Lists the steps of a car's auction flow as seen by the current buyer and maps raw server codes
 * onto them. getBiddingState reads a bidding detail response: permission and fund checks come
 * first, then suspension, then the numeric state combined with a comparison of the buyer's bid
 * against the highest bid. getDealState reads a deal socket message by its return type and whether
 * the buyer has a bid. Both return null for codes they do not handle, so callers must check for
 * null.
 */
package com.solrino.buyerphone.auction.bean;

import com.solrino.buyerphone.auction.bean.resp.RespBiddingCarDetailBean;
import com.solrino.buyerphone.auction.bean.resp.RespSocketDealBean;
import com.solrino.buyerphone.auction.other.AuctionUtils;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.ArithUtil;

public enum FlowState {
    /**
     * 竞价车没有竞价权限
     */
    BID_WITHOUT_PERMISSION,

    /**
     * 余额不足
     */
    BID_LESS_MARGIN,

    /**
     * 车源详情 出价
     */
    BID_PRICE,

    /**
     * 车源详情 出价高
     */
    BID_PRICE_HIGH,

    /**
     * 车源详情 出价低
     */
    BID_PRICE_NOT_HIGH,

    /**
     * 等待竞价 没出价
     */
    WAIT_BIDDING_NO_PRICE,

    /**
     * 等待竞价 出价高
     */
    WAIT_BIDDING_PRICE_HIGH,

    /**
     * 等待竞价 出价低
     */
    WAIT_BIDDING_PRICE_NOT_HIGH,

    /**
     * 竞价 有出价
     */
    BIDDING_PRICE,

    /**
     * 已暂停
     */
    BIDDING_SUSPEND,

    /**
     * 等待成交 没出价
     */
    WAIT_DEAL_NO_PRICE,

    /**
     * 等待成交 出价高
     */
    WAIT_DEAL_PRICE_HIGH,

    /**
     * 等待成交 出价低
     */
    WAIT_DEAL_PRICE_NOT_HIGH,

    /**
     * 流拍 没出价
     */
    LIU_PAI_NO_PRICE,

    /**
     * 流拍 出价最高
     */
    LIU_PAI_PRICE_HIGH,

    /**
     * 流拍 出价未最高
     */
    LIU_PAI_PRICE_NOT_HIGH,

    /**
     * 已成交 没出价
     */
    DEAL_NO_PRICE,

    /**
     * 已成交 出价最高
     */
    DEAL_PRICE_HIGH,

    /**
     * 已成交 出价未最高
     */
    DEAL_PRICE_NOT_HIGH


    ;

    /**
     * 出价、暂停
     */
    public static FlowState getBiddingState(RespBiddingCarDetailBean bean) {


        // The checks run in this order and return at once, so a car with canAuction 2 reports
        // BID_WITHOUT_PERMISSION even when it is also suspended or funds are short.
        if (bean.getCanAuction() == 2) {
            return BID_WITHOUT_PERMISSION;
        }

        if (bean.getFundIsNull() == 1) {
            return BID_LESS_MARGIN;

        }

        if (bean.getIsSuspend() == 1) {
            return BIDDING_SUSPEND;
        }


        double price = StringUtils.todouble(bean.getMyTenderPrice());
        double higPrice = StringUtils.todouble(bean.getTenderHighPrice());
        double reslut = ArithUtil.sub(price, higPrice);

        // Equal prices give 0 and count as highest; for example my bid "5.2" against a highest bid
        // of "5.2" in state 0 gives BID_PRICE_HIGH.
        boolean isHighPrice = reslut >= 0;

        switch (bean.getState()) {
            case 0: { // 出价
                // A parsed bid of 0 or below counts as no bid, so BID_PRICE is returned and the
                // comparison result is ignored.
                if (price > 0) {
                    if (isHighPrice) {
                        return BID_PRICE_HIGH;
                    }
                    return BID_PRICE_NOT_HIGH;
                }
                return BID_PRICE;
            }
            case 1: {// 等待竞价
                if (price > 0) {
                    if (isHighPrice) {
                        return WAIT_BIDDING_PRICE_HIGH;
                    }
                    return WAIT_BIDDING_PRICE_NOT_HIGH;
                }
                return WAIT_BIDDING_NO_PRICE;
            }
            // State 3 maps to BIDDING_PRICE whatever the prices are; any other state, such as 2,
            // falls through to null.
            case 3: // 竞价中
                return BIDDING_PRICE;
            default:
                break;
        }

        return null;
    }


    public static FlowState getDealState(RespSocketDealBean msg) {

        boolean hasMyPrice = false;
        // Only a bid above 0 counts; isHighPrice is read only when such a bid exists.
        if (AuctionUtils.stringToDouble(msg.getMyHighPrice()) > 0) {
            hasMyPrice = true;
        }
        switch (msg.getReturnType()) {
            case 1:// 等待成交
                if (hasMyPrice) {
                    if (msg.getIsHighPrice() == 1) {
                        return WAIT_DEAL_PRICE_HIGH;

                    } else {
                        return WAIT_DEAL_PRICE_NOT_HIGH;
                    }
                }
                return WAIT_DEAL_NO_PRICE;


            case 2://流拍
                if (hasMyPrice) {
                    if (msg.getIsHighPrice() == 1) {
                        return LIU_PAI_PRICE_HIGH;

                    } else {
                        return LIU_PAI_PRICE_NOT_HIGH;
                    }
                }
                return LIU_PAI_NO_PRICE;

            // Return type 3 yields DEAL_PRICE_HIGH without looking at the bid, while type 4 never
            // yields a high state, only DEAL_PRICE_NOT_HIGH or DEAL_NO_PRICE depending on
            // hasMyPrice.
            case 3:// 已成交


                return DEAL_PRICE_HIGH;

            case 4://已成交

                if (hasMyPrice) {
                    return DEAL_PRICE_NOT_HIGH;

                }
                return DEAL_NO_PRICE;
            default:
                break;
        }


        return null;
    }


}
