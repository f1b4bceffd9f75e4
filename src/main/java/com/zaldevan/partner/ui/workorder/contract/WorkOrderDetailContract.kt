/*
 * Handles paying for or cancelling a work order, each identified by product id and order number.
 * Pay success may deliver a null PreOrderBean, so the View has to handle its absence.
 */
package com.zaldevan.partner.ui.workorder.contract

import com.zaldevan.partner.base.BasePresenter
import com.zaldevan.partner.base.BaseView
import com.zaldevan.partner.paycenter.PreOrderBean

interface WorkOrderDetailContract {
    interface View : BaseView {
        fun commitPaySuccess(data: PreOrderBean?)

        fun commitPayFail()

        fun cancelOrderSuccess()

        fun cancelOrderFail()
    }

    interface Presenter : BasePresenter {
        fun commitPay(retailProductId: String, orderNumber: String)

        fun cancelOrder(retailProductId: String, orderNumber: String)
    }
}
