/*
 * Pairs a View with a Presenter that fetches OSS parameters and submits an identity check. The
 * check takes front and back path strings and an XTipDialog, and the View gets the OSSBean and a
 * success callback with no arguments.
 */
package com.zaldevan.partner.ui.profile.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.profile.bean.OSSBean;
import com.zaldevan.partner.widget.XTipDialog;

public interface IDCardUploadContract {
    interface View extends BaseView {
        //OSS参数返回
        void getOSSParamsSuccess(OSSBean ossParamBean);
        //身份证认证成功
        void identityVerifySuccess();
    }

    interface Presenter extends BasePresenter {
        void getOSSParams();
        void identityVerify(String postFrontPath, String postBackPath, XTipDialog tipDialog);
    }
}
