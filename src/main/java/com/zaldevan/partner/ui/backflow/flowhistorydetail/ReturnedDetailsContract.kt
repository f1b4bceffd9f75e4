/*
 * Splits the returned-order detail screen into a View, which receives header info and list items,
 * and a Presenter, which fetches the list by order code and tag. The same isRefresh flag appears
 * on the request and on both list callbacks, so the View can match each result to the load it
 * asked for.
 */
package com.zaldevan.partner.ui.backflow.flowhistorydetail

import com.zaldevan.partner.base.BasePresenter
import com.zaldevan.partner.base.BaseView
import com.zaldevan.partner.ui.backflow.bean.BackFlowDetailBean

interface ReturnedDetailsContract {
    interface View : BaseView {
        fun returnedInfoSuccess(detailBean: BackFlowDetailBean)
        fun returnedListSuccess(data: List<BackFlowDetailBean.ListBean>, isRefresh: Boolean)
        fun returnedListFail(error: String, isRefresh: Boolean)
    }

    interface Presenter : BasePresenter {
        fun getReturnedList(isRefresh: Boolean, orderCode: String, tag: Int)
    }
}
