/*
 * Defines a real-name verification request with view callbacks for success and for finishing.
 */
package com.zaldevan.partner.ui.certification.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;

public interface UserCertificationContract {
    interface Presenter extends BasePresenter {
        /**
         * Every input except type is a string, and the contract fixes no format for any of them.
         */
        void requestRealNameVerify(String province, String city, String name,
                                   String personId, String phone, String graphCode, int type);
    }

    interface View extends BaseView {
        void realNameVerifySuccess();

        void realNameVerifyFinish();
    }
}
