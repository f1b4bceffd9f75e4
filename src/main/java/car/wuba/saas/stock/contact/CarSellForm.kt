package car.wuba.saas.stock.contact

import android.content.Context
import android.view.View
import car.wuba.saas.stock.model.StockDetailBean

/**
 * The sold-car form: the car, the order and the customer, each a part view the presenter adds;
 * editable when it opens in input state, read-only otherwise.
 */
interface CarSellForm {

    interface SellFormView {
        fun addOrderInfoView(view: View)

        fun addCustomerInfoView(view: View)

        fun addCarInfoView(view: View)

        fun showInputModel()

        fun showReadModel()

        fun getContext(): Context

        fun isInputState(): Boolean

        fun onStartLoading()

        fun onFinishLoading()

        fun getInfoId(): String

        fun getCarInfoData(): StockDetailBean.StockDetailInner

        fun getCustomerCardId(): String?
    }
}
