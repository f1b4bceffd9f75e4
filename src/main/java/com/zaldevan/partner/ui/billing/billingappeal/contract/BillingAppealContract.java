/*
 * Links a presenter that fetches appeal bills for one settleId and submits an approval to a view
 * that gets the bill list, a failure message, or an approval success with no data.
 */
package com.zaldevan.partner.ui.billing.billingappeal.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.billing.bean.BillingSettlesBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface BillingAppealContract {
    interface Presenter extends BasePresenter {
        void requestBillingAppealList(String settleId);

        /**
         * approved, status and remark are plain strings, and this contract fixes no allowed values
         * for any of them.
         */
        void requestApproval(String settleId, String approved, String status, String remark, XTipDialog loadingDialog);
    }

    interface View extends BaseView {
        void requestBillingAppealListSuccess(List<BillingSettlesBean> billList);

        void requestBillingAppealListFail(String message);

        void requestApprovalSuccess();
    }
}
