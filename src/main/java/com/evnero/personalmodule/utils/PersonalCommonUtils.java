package com.evnero.personalmodule.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.personalmodule.bean.RespSignStatusBean;
import com.evnero.personalmodule.router.CarDetailPageRouter;

/**
 * Steps of a held car's order shared by the order rows: the signing before the owner is called, the
 * signing state's next page, the way to the viewing place, the money releases and the transfer papers.
 */
public class PersonalCommonUtils {

    /**
     * The owner is called only once the contract is signed: opens the contract page of the held car.
     */
    public static void goToVideoFaceSign(Activity activity, String occupyId) {
        CarDetailPageRouter.openContractPage(activity, occupyId);
    }

    /**
     * Both sides signed (status 3): the contract review; else the contract page to sign at.
     */
    public static void dealSign(Activity activity, RespSignStatusBean bean, String occupyId, String publishId,
                                String auctionName) {
        if (bean != null && bean.getStatus() == 3) {
            ARouter.getInstance().build("/Personal/ContractReview")
                    .withInt("status", 3)
                    .withString("occupyId", occupyId)
                    .withString("publishId", publishId)
                    .withString("auctionName", auctionName)
                    .navigation(activity);
        } else {
            ARouter.getInstance().build("/Personal/Contract")
                    .withString("occupyId", occupyId)
                    .withString("publishId", publishId)
                    .withString("auctionName", auctionName)
                    .withString("signUrl", bean == null ? null : bean.getSignUrl())
                    .navigation(activity);
        }
    }

    /**
     * The map to the viewing place; point is "longitude,latitude" (empty: the address alone).
     */
    public static void goToSeeCarNavigation(String point, String address) {
        String[] lngLat = TextUtils.isEmpty(point) ? new String[0] : point.split(",");
        ARouter.getInstance().build("/Navigation/NavMain")
                .withString("destinationLat", lngLat.length > 1 ? lngLat[1] : null)
                .withString("destinationLng", lngLat.length > 1 ? lngLat[0] : null)
                .withString("destinationDes", address)
                .navigation();
    }

    public static void goToReleaseFirstMoney(String orderId, String occupyId) {
        CarDetailPageRouter.toFirstMoneyDetail(orderId, occupyId);
    }

    public static void goToReleaseLastMoney(String orderId, String occupyId) {
        CarDetailPageRouter.toLastMoneyDetail(orderId, occupyId);
    }

    /**
     * The transfer papers' upload page of the order.
     */
    public static void goToUpLoadInfo(Activity activity, String occupyId, String orderId) {
        ARouter.getInstance().build("/Personal/TransferVoucher")
                .withString("occupyId", occupyId)
                .withString("orderId", orderId)
                .navigation(activity);
    }
}
