/*
 * The View takes board items, a board failure and target items, but the Presenter declares only
 * getDataBoardList; no separate request for targets is declared here.
 */
package com.zaldevan.partner.ui.main.contract

import com.zaldevan.partner.base.BasePresenter
import com.zaldevan.partner.base.BaseView
import com.zaldevan.partner.ui.main.bean.DataBoardBean
import com.zaldevan.partner.ui.main.bean.DataTargetBean

interface DataBoardContract {
    interface View : BaseView {
        fun getDataBoardSuccess(data: List<DataBoardBean>)

        fun getDataBoardFail()

        fun getDataTargetSuccess(data: List<DataTargetBean>)
    }

    interface Presenter : BasePresenter {
        fun getDataBoardList()
    }
}
