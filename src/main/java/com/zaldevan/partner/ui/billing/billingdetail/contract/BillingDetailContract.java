/*
 * Couples a presenter that loads one settlement bill by id and submits its approval with a view
 * that receives a BillingInfoBean or a failure message, and approval success or failure.
 */
package com.zaldevan.partner.ui.billing.billingdetail.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.billing.bean.BillingInfoBean;
import com.zaldevan.partner.widget.XTipDialog;

public interface BillingDetailContract {

    interface Presenter extends BasePresenter {
        void requestSettleBillDetail(String settleId);

        void requestSettleBillApproval(String settlesId, String approved, String status, String remark, XTipDialog loadingDialog);

    }

    interface View extends BaseView {
        void requestSettleBillDetailSuccess(BillingInfoBean billingInfoBean);

        void requestSettleBillDetailFail(String message);

        void requestSettleBillApprovalSuccess();

        /**
         * Approval failure carries no data, like approval success, so the view gets no reason for
         * it.
         */
        void requestSettleBillApprovalFail();
    }
}
