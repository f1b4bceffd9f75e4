/*
 * Declares two bank requests, a bank name lookup from a bank number and a bank info update, each
 * with its own success and failure callbacks.
 */
package com.zaldevan.partner.ui.deposit.refund.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.deposit.bean.BankInfoBean;
import com.zaldevan.partner.widget.XTipDialog;

public interface UpdataBankContract {
    interface Presenter extends BasePresenter {
        void getBankNameByBankNum(String strBankNumber, XTipDialog mDialog);

        /**
         * getBankNameSuccess hands back a BankInfoBean, while this update takes plain strings.
         */
        void updataBankInfo(String bankNum, String curBankName, XTipDialog mDialog);
    }

    interface View extends BaseView {
        void getBankNameSuccess(BankInfoBean curBankInfoBean);

        void getBankNameFaild();

        void updataBankInfoSuccess();

        void updataBankInfoFaild();
    }
}
