package com.evnero.personalmodule.router;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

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
}
