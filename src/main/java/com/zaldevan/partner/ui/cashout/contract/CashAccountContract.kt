/*
 * Pairs a View that shows the cash-out account list and confirms a save with a Presenter that
 * loads accounts and submits new account details. commitData is handed the XTipDialog, so the
 * Presenter receives the loading dialog directly.
 */
package com.zaldevan.partner.ui.cashout.contract

import com.zaldevan.partner.base.BasePresenter
import com.zaldevan.partner.base.BaseView
import com.zaldevan.partner.ui.cashout.bean.CashAccount
import com.zaldevan.partner.widget.XTipDialog

interface CashAccountContract {
    interface View : BaseView {
        fun getCashAccountListSuccess(cashAccount: CashAccount)

        fun commitDataSuccess()
    }

    interface Presenter : BasePresenter {
        fun getCashAccountList()

        fun commitData(bankType: Int, bankNumberSecret: String, accountName: String, bankName: String, loading: XTipDialog)
    }
}
