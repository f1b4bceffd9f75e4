/*
 * Joins a presenter that fetches the last settlement bills and submits an approval to a view that
 * gets one BillingInfoBean or a failure message, and approval success or failure.
 */
package com.zaldevan.partner.ui.billing.billinginfo.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.billing.bean.BillingInfoBean;
import com.zaldevan.partner.widget.XTipDialog;

public interface BillingInfoContract {

    interface Presenter extends BasePresenter {
        /**
         * A count is passed, yet the success callback takes a single BillingInfoBean rather than a
         * list.
         */
        void requestSettleBillLast(int count);

        void requestSettleBillApproval(String settlesId, String approved, String status, String content, XTipDialog loadingDialog);
    }

    interface View extends BaseView {
        void requestSettleBillLastSuccess(BillingInfoBean billingInfoBean);

        void requestSettleBillLastFail(String message);

        void requestSettleBillApprovalSuccess();

        void requestSettleBillApprovalFail();
    }

}
