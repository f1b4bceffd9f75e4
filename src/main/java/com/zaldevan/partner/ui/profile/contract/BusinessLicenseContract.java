/*
 * Pairs a View with a Presenter that fetches OSS parameters and submits a license check. The check
 * takes a HashMap of string parameters and an XTipDialog, and the View gets the OSSBean and a
 * success callback with no arguments.
 */
package com.zaldevan.partner.ui.profile.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.profile.bean.OSSBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.HashMap;

public interface BusinessLicenseContract {
    interface View extends BaseView {
        //OSS参数返回
        void getOSSParamsSuccess(OSSBean ossParamBean);
        //营业执照认证成功
        void licenseVerifySuccess();
    }

    interface Presenter extends BasePresenter {
        void getOSSParams();
        void licenseVerify(HashMap<String,String> params, XTipDialog tipDialog);
    }
}
