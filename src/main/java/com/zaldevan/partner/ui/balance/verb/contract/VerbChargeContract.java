/*
 * Declares the View and Presenter for the verb charge screen. The Presenter asks for a pre-order
 * from an amount given as a String, and the View receives the PreOrderBean or a failure with no
 * details.
 */
package com.zaldevan.partner.ui.balance.verb.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.paycenter.PreOrderBean;
import com.zaldevan.partner.widget.XTipDialog;

public interface VerbChargeContract {
    interface View extends BaseView {

        void getPreOrderSuccess(PreOrderBean orderBean);

        void getPreOrderFail();
    }

    interface Presenter extends BasePresenter {
        /**
         * nums is passed as a String rather than a number, so it is not checked as numeric at
         * compile time.
         */
        void getPreOrder(String nums,XTipDialog xTipDialog);
    }
}
