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
}
