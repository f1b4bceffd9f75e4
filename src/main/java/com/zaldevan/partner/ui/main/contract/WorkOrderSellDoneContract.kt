/*
 * Loads the paid retail sell list: the Presenter takes an isRefresh flag, and the View receives
 * the same flag with the items, or a failure callback without detail.
 */
package com.zaldevan.partner.ui.main.contract

import com.zaldevan.partner.base.BasePresenter
import com.zaldevan.partner.base.BaseView
import com.zaldevan.partner.ui.main.bean.PaidRetailSellBean

interface WorkOrderSellDoneContract {
    interface View : BaseView {
        fun getPaidRetailSellListSuccess(isRefresh: Boolean, data: List<PaidRetailSellBean>)

        fun getPaidRetailSellListFail()
    }

    interface Presenter : BasePresenter {
        fun getPaidRetailSellList(isRefresh: Boolean)
    }
}
