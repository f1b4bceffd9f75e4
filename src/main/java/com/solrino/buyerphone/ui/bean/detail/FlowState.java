/*
 * Lists the states an auction detail screen can show, grouped by phase from bid preview through
 * waiting, bidding, suspension, unsold and deal. getState maps a RespAuctionDetail and getState2
 * maps a RespEndAuction to one constant, each returning null for null input or for a case it does
 * not match.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.library.util.ArithUtil;

/**
 * 业务流程状态
 */
public enum FlowState {
    // 出价中
    BID_DECLARE,
    BID_TRANSFER,
    BID_PRICE,
    BID_PRICE_SHOW,

    // 当前价格最高
    BID_PRICE_HIGHT,

    // 待拍卖
    WAIT_AUCTION_DECLARE,
    WAIT_AUCTION_TRANSFER,
    WAIT_AUCTION_PRICE_NO,

    // 已出价，当前价格
    WAIT_AUCTION_PRICE_SHOW,

    // 当前价格最高
    WAIT_AUCTION_PRICE_HIGHT,

    // 无出价权限
    WAIT_AUCTION_WITHOUT_PERMISSION,

    // 拍卖中
    BIDDING_DECLARE,
    BIDDING_TRANSFER,
    BIDDING_PRICE,

    /*暂停*/
    SUSPEND,

    // 流牌
    LIUPAI_INFO2,
    LIUPAI_INFO3,
    LIUPAI_INFO4,

    // 待成交
    WAIT_DEAL_INFO1,
    WAIT_DEAL_INFO2,
    WAIT_DEAL_INFO3,

    // 已成交
    DEAL_INFO1,
    DEAL_INFO2,
    DEAL_INFO3,
    WAIT_PAY, //待付款
    WAIT_RECEIVE, // 待收货
    TRADE_FAILURE_NOPAY,//交易失败
    TRADE_FAILURE,//买家已付款交易失败
    TRADE_SUCCESS,//交易成功
    IS_PAY,

    ;


    /* ====== 获取状态 ====== */

    public static FlowState getState(RespAuctionDetail info) {
        if (info == null)
            return null;
        // Stays 0 unless the transferType check below applies.
        double myAgentFee = 0D;

        // Checked before the suspend flag, so canAuction 2 wins even for a suspended auction.
        if ((info.getCanAuction() != null) && (info.getCanAuction() == 2)) {
            return WAIT_AUCTION_WITHOUT_PERMISSION;

        } else if (info.getIsSuspend() == 1) {
            return SUSPEND;
        }
        // The fee counts only when transferType is 2; a non-numeric fee string makes
        // Double.valueOf throw NumberFormatException.
        if (null != info.getMyAgentFee() && null != info.getTransferType() && info.getTransferType() == 2) {
            myAgentFee = Double.valueOf(info.getMyAgentFee());
        }
        if ((info.getState() != null) && (info.getState() == 0)) {
            // 出价预展
            boolean hasntBidded = (info.getMyTenderPrice() == null) || "0".equals(info.getMyTenderPrice());
            // Only null or the exact string "0" means no bid; "0.00" counts as a bid.
            if (hasntBidded) {
                return BID_PRICE;
            } else if (info.getTenderHighPrice() != null && info.getMyTenderPrice() != null) {
                // Example: high "10500", mine "10000" and fee "500" with transferType 2 give 10000
                // + 500 = 10500, a difference of 0, so BID_PRICE_HIGHT; with another transferType
                // the difference is 500, so BID_PRICE_SHOW.
                double d1 = Double.valueOf(info.getTenderHighPrice());
                double mMyPrice = ArithUtil.add(Double.valueOf(info.getMyTenderPrice()), myAgentFee);
                double subd = ArithUtil.sub(d1, mMyPrice);
                if (subd == 0d) {
                    return BID_PRICE_HIGHT;
                } else {
                    return BID_PRICE_SHOW;
                }
            } else {
                return BID_PRICE_SHOW;
            }
        } else if ((info.getState() != null) && (info.getState() == 1)) {
            // 待拍预展
            if ((info.getMyTenderPrice() == null) || "0".equals(info.getMyTenderPrice())) {
                return WAIT_AUCTION_PRICE_NO;
            } else {
                // The same exact-equality test as state 0 decides whether the user leads.
                double tenderHighPrice = Double.valueOf(info.getTenderHighPrice());
                double myTenderPrice = ArithUtil.add(Double.valueOf(info.getMyTenderPrice()), myAgentFee);
                double subd = ArithUtil.sub(tenderHighPrice, myTenderPrice);
                if (subd == 0d) {
                    return WAIT_AUCTION_PRICE_HIGHT;
                } else {
                    return WAIT_AUCTION_PRICE_SHOW;
                }
            }
        } else if ((info != null) && (info.getState() != null) && (info.getState() == 3)) {
            // 拍卖中
            return BIDDING_PRICE;
        } else if ((info != null) && (info.getState() != null)) {
        }

        // Reached for a null state or any state other than 0, 1 and 3.
        return null;
    }

    public static FlowState getState2(RespEndAuction instResult) {
        if (instResult == null)
            return null;
        // tstBuyerResult 3 marks failure; publishStatus 1 then selects the no-pay variant.
        if (instResult.getTstBuyerResult() == 3) {
            if (instResult.getPublishStatus() == 1) {
                return TRADE_FAILURE_NOPAY;
            } else
                return TRADE_FAILURE;
        } else {
            if (instResult.getPublishStatus() == 1) {
                return WAIT_PAY;
            } else if (instResult.getPublishStatus() == 2) {
                return WAIT_RECEIVE;
            } else if (instResult.getPublishStatus() == 3) {
                return TRADE_SUCCESS;
            } else if (instResult.getIsPay() == 1) {
                return IS_PAY;
            }
        }
        return null;
    }
}
