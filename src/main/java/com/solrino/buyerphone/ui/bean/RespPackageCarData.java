/*
 * Holds one package car row, used by the package list, attention, bidding and bought pages.
 * getUrl, getName, getNum and getCreatTime each return a primary field and fall back to a second
 * one when StringUtils.isEmpty reports the first as empty. getNum and getCreatTime also treat the
 * string "0" as missing. Only isAttention has a setter, while the public fields can be written
 * directly.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;
import com.solrino.buyerphone.util.StringUtils;

public class RespPackageCarData extends BaseBean {
    private String imgUrl;
    private String packageImgUrl;
    private String packageName;
    private String packName;
    private String packageCarNum;
    private String carCount;
    private String startPrice;
    /**
     * Public, yet also returned by getStatus, so both read the same value.
     */
    public String priceStatus;
    public int buyType;  // 1 for a small-circle package
    public String cityName;
    public int owner;  // 1 for cars of a company account, else private
    public String packageRoundName;  // the package's round
    public String packageRoundHour;
    public String packageMarketName;
    public String currentPackageIndex;  // the package's place in its channel
    public String chanelPackageNumber;  // the packages in the channel
    private String tenderRemainingTime;
    private String createTime;
    private String startTime;
    private String totalAmount;
    private String isAttention;
    private String publishId;
    private String channelName;
    private String tstOrderSerial;
    private int orderStatus;
    private String tenderStopTime;

    public String getTenderStopTime() {
        return tenderStopTime;
    }

    /**
     * Prefers packageImgUrl. When it is empty, imgUrl is returned, even if that is empty too.
     */
    public String getUrl() {
        if (!StringUtils.isEmpty(packageImgUrl)) {
            return packageImgUrl;
        }
        return imgUrl;
    }

    public String getName() {
        if (!StringUtils.isEmpty(packName)) {
            return packName;
        }
        return packageName;
    }

    public String getNum() {
        // A count of "0" counts as missing: packageCarNum "0" with carCount "5" gives "5".
        if (!StringUtils.isEmpty(packageCarNum)&& !"0".equals(packageCarNum)) {
            return packageCarNum;
        }
        return carCount;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getStatus() {
        return priceStatus;
    }

    /**
     * Returns tenderRemainingTime, the same value as getTenderRemainingTime, not tenderStopTime.
     */
    public String getEndTime() {
        return tenderRemainingTime;
    }

    public String getCreatTime() {
        // A createTime that is empty or "0" falls back to startTime, so createTime "0" with
        // startTime "x" gives "x".
        if (!StringUtils.isEmpty(createTime)&& !"0".equals(createTime)) {
            return createTime;
        }
        return startTime;
    }

    public String getTotalPay() {
        return totalAmount;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTenderRemainingTime() {
        return tenderRemainingTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTstOrderSerial() {
        return tstOrderSerial;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
