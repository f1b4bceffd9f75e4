package com.solrino.buyerphone.bean;

/**
 * Each constant is one prompt state. The four bidding groups split by whether the user bid and
 * whether that bid is highest.
 */
public enum PackageCarFlow {
    BID_WITHOUT_PERMISSION,// 未报名竞价
    BID_PRICE,// 报名竞价 未出价
    BID_PRICE_HIGH,// 报名竞价 已出价 是最高价
    BID_PRICE_NOT_HIGH,// 报名竞价 已出价 不是最高价

    WAIT_DEAL_NO_PRICE,// 待成交 报名竞价 未出价
    WAIT_DEAL_PRICE_HIGH,// 待成交 报名竞价 已出价 是最高价
    WAIT_DEAL_PRICE_NOT_HIGH,// 待成交 报名竞价 已出价 不是最高价


    LIU_PAI_NO_PRICE,// 流拍 报名竞价 未出价
    LIU_PAI_PRICE_HIGH,// 流拍 报名竞价 已出价 是最高价
    LIU_PAI_PRICE_NOT_HIGH,// 流拍 报名竞价 已出价 不是最高价


    DEAL_NO_PRICE,// 已成交 报名竞价 未出价
    DEAL_PRICE_HIGH,// 已成交 报名竞价 已出价 是最高价
    DEAL_PRICE_NOT_HIGH,// 已成交 报名竞价 已出价 不是最高价


    BUYER_WAIT_PAY,//买家手机端  待付款
    BUYER_WAIT_RECEIVE,//买家 买车流程  待提车
    BUYER_PROCESSING, // 待处理
    BUYER_TRADE_FAILURE, // 过户失败
    BUYER_TRADE_SUCCESS,//过户成功


    ;

    /**
     * @param car
     * @param carOrPackage 1 为包车
     * @return 报名提示类型
     */
    public static PackageCarFlow getFlow(RespPCDetail car, int carOrPackage) {
        // A null car gives null, not a constant, so callers must null-check the result.
        if (car == null) return null;
        // The permission check runs before the package branch, so a car without bidding permission
        // always gets BID_WITHOUT_PERMISSION.
        if (!car.isCanBidding()) return BID_WITHOUT_PERMISSION;
        if (carOrPackage == 1) {//包车
            // tstBuyerResult 3 wins over publishStatus. For example, publishStatus 3 with
            // tstBuyerResult 3 still yields BUYER_TRADE_FAILURE.
            if (car.getTstBuyerResult() == 3) {
                return BUYER_TRADE_FAILURE;
            }
            switch (car.getPublishStatus()) {
                case 0://待处理
                    return BUYER_PROCESSING;
                case 1:// 待付款
                    return BUYER_WAIT_PAY;
                case 2:// 待提车
                    return BUYER_WAIT_RECEIVE;
                case 3:// 已成交
                    return BUYER_TRADE_SUCCESS;
                // An unknown publishStatus returns null.
                default:
                    return null;
            }
        } else {
            switch (car.getPubBidStatus()) {
                case 0://竞价中
                    // Having no bid is checked before highest. isTenderHighest is only consulted
                    // after a bid exists.
                    if (!car.isTenderOrBid()) {
                        return BID_PRICE;
                    } else if (car.isTenderHighest()) {
                        return BID_PRICE_HIGH;
                    }
                    return BID_PRICE_NOT_HIGH;
                case 5://待成交
                    if (!car.isTenderOrBid()) {
                        return WAIT_DEAL_NO_PRICE;
                    } else if (car.isTenderHighest()) {
                        return WAIT_DEAL_PRICE_HIGH;
                    }
                    return WAIT_DEAL_PRICE_NOT_HIGH;
                case 6:// 已成交
                    if (!car.isTenderOrBid()) {
                        return DEAL_NO_PRICE;
                    } else if (car.isTenderHighest()) {
                        return DEAL_PRICE_HIGH;
                    }
                    return DEAL_PRICE_NOT_HIGH;
                case 7:// 流拍
                    if (!car.isTenderOrBid()) {
                        return LIU_PAI_NO_PRICE;
                    } else if (car.isTenderHighest()) {
                        return LIU_PAI_PRICE_HIGH;
                    }
                    return LIU_PAI_PRICE_NOT_HIGH;
                // Statuses other than 0, 5, 6 and 7 return null.
                default:
                    return null;
            }
        }
    }
}
