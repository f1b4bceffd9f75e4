package com.evnero.personalmodule.router;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.personalmodule.bean.RespSignStatusBean;
import com.evnero.personalmodule.utils.PersonalCommonUtils;

/**
 * Opens the pages a personal car's order leads to.
 */
public class CarDetailPageRouter {

    /**
     * 联系车主前的合同页
     */
    public static void openContractPage(Activity activity, String occupyId) {
        ARouter.getInstance().build("/Personal/Contract")
                .withString("occupyId", occupyId)
                .navigation(activity);
    }

    /**
     * 释放首款: the order's first payment release page
     */
    public static void toFirstMoneyDetail(String orderId, String occupyId) {
        ARouter.getInstance().build("/Personal/ReleaseFirstMoney")
                .withString("orderId", orderId)
                .withString("occupyId", occupyId)
                .navigation();
    }

    /**
     * 释放尾款: the order's last payment release page
     */
    public static void toLastMoneyDetail(String orderId, String occupyId) {
        ARouter.getInstance().build("/Personal/ReleaseLastMoney")
                .withString("orderId", orderId)
                .withString("occupyId", occupyId)
                .navigation();
    }

    /**
     * 联系车主: the owner is called only once the contract is signed, so this is the contract page
     */
    public static void openContactPage(Activity activity, String occupyId) {
        openContractPage(activity, occupyId);
    }

    /**
     * 签约: the page the signing state leads to
     */
    public static void openSignPage(Activity activity, RespSignStatusBean bean, String occupyId, String publishId,
                                    String auctionName) {
        PersonalCommonUtils.dealSign(activity, bean, occupyId, publishId, auctionName);
    }

    /**
     * 人脸识别 (video face sign) of a held car: its contract page, opened for a result under requestCode
     */
    public static void startFaceCheck(Activity activity, String occupyId, int requestCode, int type) {
        ARouter.getInstance().build("/Personal/Contract")
                .withString("occupyId", occupyId)
                .withInt("type", type)
                .navigation(activity, requestCode);
    }

    public static void startFaceSign(Activity activity, String occupyId, int requestCode, int type) {
        startFaceCheck(activity, occupyId, requestCode, type);
    }

    /**
     * 上传资料: the transfer papers of the order
     */
    public static void toUploadInfo(Activity activity, String occupyId, String orderId) {
        PersonalCommonUtils.goToUpLoadInfo(activity, occupyId, orderId);
    }
}
