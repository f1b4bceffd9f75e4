package car.wuba.saas.stock.contact

import android.content.Context
import car.wuba.saas.stock.adapter.StockDetailPhotoAdapter
import car.wuba.saas.stock.model.StockDetailBean

/**
 * The stock car's detail page: its photos, title and price, its state (index into getStateList:
 * 0 returned, 1 on sale, 2 sold) and the rows of operations on it.
 */
interface StockDetail {

    interface StockDetailView {
        fun getDetialAdapter(): StockDetailPhotoAdapter

        fun bannerAdapter(banners: List<String>, spdz: String?)

        fun bindWXMarketingPicData(pick: String?)

        fun changeToUnSell()

        fun changeToSold()

        fun changeToRefund()

        fun updateCarInfo(data: StockDetailBean.StockDetailInner)

        fun updateOperationState(inner: StockDetailBean.StockDetailInner?)

        fun updateMoneyWarning(warning: String?)

        fun updateDisposeWarning(warning: String?)

        fun getContext(): Context

        fun getStateList(): Array<String>

        fun getInfoId(): String

        fun onStartLoading()

        fun onFinishLoading()

        fun getCurrentState(): Int

        fun getCateId(): Int

        fun getDispCateId(): String

        fun getDispLocalId(): String
    }
}
