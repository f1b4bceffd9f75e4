/*
 * Couples the retail selling screen's View and Presenter. The Presenter loads a filtered retail
 * list, a banner list and marquee text lines, and submits a work order for one product. Each
 * request has a matching View callback, and the list request also has a success, a fail and a
 * finally callback.
 */
package com.zaldevan.partner.ui.main.contract

import com.zaldevan.partner.base.BasePresenter
import com.zaldevan.partner.base.BaseView
import com.zaldevan.partner.ui.main.bean.BannerBean
import com.zaldevan.partner.ui.main.bean.RetailSellBean
import com.zaldevan.partner.ui.workorder.bean.WorkOrderDetailBean

interface WorkOrderSellingContract {
    interface View : BaseView {
        fun getRetailSellListSuccess(isRefresh:Boolean,data: List<RetailSellBean>)
        fun getRetailSellListFail()
        fun getRetailSellListOnFinally()
        fun getBannerSuccess(data: List<BannerBean>)
        fun getCircularBannerSuccess(marqueeList: List<String>)
        /**
         * The product id comes back with the created order detail, so the View can tell which
         * product the new order belongs to.
         */
        fun commitWorkOrderSuccess(retailProductId: String, data: WorkOrderDetailBean)
        /**
         * Failure arrives only as a numeric code, with no message text.
         */
        fun commitWorkOrderFail(errorCode: Int)
    }

    interface Presenter : BasePresenter {
        fun getRetailSellList(isRefresh:Boolean,params: Map<String, Any>)
        fun getBanner()
        fun getCircularBanner()
        fun commitWorkOrder(retailProductId: String)
    }
}
