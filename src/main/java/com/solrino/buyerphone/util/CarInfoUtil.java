package com.solrino.buyerphone.util;

import android.text.TextUtils;

import com.solrino.buyerphone.R;

/**
 * 车源列表行的文字：牌照、停放编号、车名、上牌日期、起拍价与拍卖状态标签
 */
public final class CarInfoUtil {

    private CarInfoUtil() {
    }

    /** 牌照，如"京A"；没有时为空。 */
    public static String getCarLicence(String license) {
        return TextUtils.isEmpty(license) ? "" : license;
    }

    /** 停放编号，如"停放编号:A12"；没有编号时为空（行里随之隐藏）。 */
    public static String getCarParkingNum_new(int channelType, String parkingNum) {
        return TextUtils.isEmpty(parkingNum) ? "" : "停放编号:" + parkingNum;
    }

    /** 车名；渠道车在前面标上"【渠道】"。 */
    public static String getCarName(boolean isPartner, String carName) {
        String name = carName == null ? "" : carName;
        return isPartner ? "【渠道】" + name : name;
    }

    /** 上牌日期，原样显示；没有时为空。 */
    public static String getCarLicenceDate(String licenseYear) {
        return licenseYear == null ? "" : licenseYear;
    }

    /** 起拍价，以万元计（"3.5万"）；无底价的车为"无底价"。 */
    public static String getStartPrice(boolean noReserve, int publishmode, String startPrice) {
        if (noReserve) {
            return "无底价";
        }
        return TextUtils.isEmpty(startPrice) ? "" : startPrice + "万";
    }

    /** 状态标签：2 正在加价，其余等待加价。 */
    public static String getTagText(int auctionStatus) {
        return auctionStatus == 2 ? "正在加价" : "等待加价";
    }

    /** 状态标签的底色。 */
    public static int getResByStatus(int auctionStatus) {
        return auctionStatus == 2 ? R.drawable.personal_pick_car_tag_ing_shape
                : R.drawable.personal_pick_car_tag_preview_shape;
    }

    /** 状态标签的图标。 */
    public static int getIconByStatus(int auctionStatus) {
        return auctionStatus == 2 ? R.drawable.home_ic_hall_status_add : R.drawable.home_ic_hall_status_wait;
    }
}
