/*
 * The Presenter loads cash-out account info and a paged list of BalanceInfo records for the View.
 * Only the account request has a failure callback; this contract declares no View method for a
 * list error.
 */
package com.zaldevan.partner.ui.cashout.contract

import com.zaldevan.partner.base.BasePresenter
import com.zaldevan.partner.base.BaseView
import com.zaldevan.partner.ui.balancedetail.bean.BalanceInfo
import com.zaldevan.partner.ui.cashout.bean.CashAccountInfo

interface CashOutContract {
    interface View : BaseView {
        fun requestCaseOutDataSuccess(data: CashAccountInfo)

        fun requestCaseOutDataFaild()

        fun requestCaseOutListSuccess(data: List<BalanceInfo>)
    }

    interface Presenter : BasePresenter {
        fun requestCaseOutData()

        fun requestCaseOutList(page: Int, pageSize: Int)
    }
}
