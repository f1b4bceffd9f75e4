/*
 * Submits a deposit refund from a bank name string and a dialog, with a success callback that
 * carries a message.
 */
package com.zaldevan.partner.ui.deposit.refund.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.widget.XTipDialog;

public interface DepositRefundContract {
    interface Presenter extends BasePresenter {
        void submitRefundDeposit(String strBankName, XTipDialog mDialog);
    }

    interface View extends BaseView {
        void refundDepositSuccess(String message);
    }

}
