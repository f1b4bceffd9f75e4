package com.solrino.buyerphone.util;

import android.os.Bundle;

import com.solrino.buyerphone.ui.bean.RespCarbuyData;

/**
 * The texts of a bought car's row (name, registration year, plate, mileage) and the extras its auction detail page is
 * opened with, read the way the auction lists read them.
 */
public class CarPurchasedParseUtil {

    /** The car's title; a partner's car ("小圈") is marked before it. */
    public static String getCarName(RespCarbuyData item) {
        if (1 == item.getIsPartner()) {
            return "[小圈] " + item.getAuctionTitle();
        }
        return item.getAuctionTitle();
    }

    /** "YEAR年上牌", or "未上牌" when the car has no registration year. */
    public static String getCarYear(String year) {
        if (StringUtils.isEmpty(year) || "-1".equals(year) || "未上牌".equals(year) || "未上".equals(year)) {
            return "未上牌";
        }
        return year + "年上牌";
    }

    /** The plate's place, "未上牌" when the car has none. */
    public static String getCarPlace(String plateType) {
        if (StringUtils.isEmpty(plateType) || "未上".equals(plateType) || "0".equals(plateType) || "未上牌".equals(plateType)) {
            return "未上牌";
        }
        return plateType;
    }

    /** The mileage in ten thousand kilometres, "0" when none is given. */
    public static String getMiles(String kilometers) {
        return StringUtils.isEmpty(kilometers) ? "0" : kilometers.trim();
    }

    /**
     * Puts the extras of a car's auction detail page into the bundle: the order view (showType), the car, its basic
     * line (registration year and mileage), condition, follow state, emission standard, picture, price and reserve.
     */
    public static Bundle packagingBundleForAuctionPage(Bundle bundle, int showType, String auctionId, String carName,
                                                       String carPlace, String conditionLevel, String attentionState,
                                                       String emissionStandard, String picture, String priceType,
                                                       String price, String isNoReserve, String drivingDistance,
                                                       String carYear) {
        bundle.putInt("showType", showType);
        bundle.putString("auctionId", auctionId);
        bundle.putString("carName", carName);
        bundle.putString("carPlace", carPlace);
        bundle.putString("carBasicInfo", carYear + "/" + drivingDistance);
        bundle.putString("carConditionLevel", conditionLevel);
        bundle.putString("attentionState", attentionState);
        bundle.putString("carEmissionStandard", emissionStandard);
        bundle.putString("showDefaultPic", picture);
        if (!StringUtils.isEmpty(priceType)) {
            bundle.putString("carPricePrefix", "1".equals(priceType) ? "起步价：" : "保留价：");
        }
        bundle.putString("carPrice", price);
        bundle.putString("isNoReservePrice", isNoReserve);
        return bundle;
    }
}
