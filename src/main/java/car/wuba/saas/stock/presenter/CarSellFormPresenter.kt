package car.wuba.saas.stock.presenter

import android.app.Activity
import android.content.Intent
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.eventbus.EventDispater
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.common.toast
import car.wuba.saas.stock.contact.CarSellForm
import car.wuba.saas.stock.event.RefreshListEvent
import car.wuba.saas.stock.model.StockSoldOrderBean
import car.wuba.saas.stock.presenter.form.CarInfoPart
import car.wuba.saas.stock.presenter.form.CustomerPart
import car.wuba.saas.stock.presenter.form.OrderPart
import car.wuba.saas.stock.view.CarSellFormActivity
import car.wuba.saas.stock.view.CarSellFormMarkActivity
import car.wuba.saas.ui.widgets.toast.Style
import com.dortefen.android.library.network.http.CarHttpClient
import com.dortefen.android.library.network.http.callback.JsonCallback
import okhttp3.Request

/**
 * The sold-car form: builds the car, order and customer parts for the view's state, fills them
 * (the car from the stock detail it was opened with; in read state the order from the server),
 * and in input state saves the order and closes with CarSellFormActivity's result code.
 */
class CarSellFormPresenter : BasePresenter<CarSellForm.SellFormView>() {

    companion object {
        /** CustomerPart opens the remark screen with this request code. */
        private const val MARK_REQUEST_CODE = 2000
    }

    private lateinit var carInfoPart: CarInfoPart
    private lateinit var orderPart: OrderPart
    private lateinit var customerPart: CustomerPart

    fun attachToWindow() {
        val input = view.isInputState()
        if (input) view.showInputModel() else view.showReadModel()
        carInfoPart = CarInfoPart(view.getContext(), input)
        orderPart = OrderPart(view.getContext(), input)
        customerPart = CustomerPart(view.getContext(), input)
        view.addCarInfoView(carInfoPart.getPartView())
        view.addOrderInfoView(orderPart.getPartView())
        view.addCustomerInfoView(customerPart.getPartView())
    }

    fun getCarInfo() {
        carInfoPart.updatePartViewFormPage(view.getCarInfoData())
        if (view.isInputState()) {
            return
        }
        CarHttpClient.getInstance().get(ConfigUrl.STOCK_ORDER_QUERY, mapOf("infoId" to view.getInfoId()),
            object : JsonCallback<StockSoldOrderBean>() {
                override fun onBefore(request: Request?) {
                    super.onBefore(request)
                    view.onStartLoading()
                }

                override fun onError(code: Int, e: Exception?) {
                    view.onFinishLoading()
                    toast(view.getContext() as Activity, BaseApp.getInstance().getString(R.string.stock_common_net_error_text), Style.FAIL)
                }

                override fun onResponse(response: StockSoldOrderBean?) {
                    view.onFinishLoading()
                    val order = response?.respData
                    if (response == null || response.respCode != 0 || order == null) {
                        toast(view.getContext() as Activity, response?.errMsg, Style.FAIL)
                        return
                    }
                    orderPart.updatePartView(order)
                    customerPart.updatePartView(order)
                }
            })
    }

    fun doSaveClick() {
        if (!carInfoPart.doCheckInfo() || !orderPart.doCheckInfo() || !customerPart.doCheckInfo()) {
            return
        }
        val params = HashMap<String, String>()
        carInfoPart.getPartParams()?.let { params.putAll(it) }
        orderPart.getPartParams()?.let { params.putAll(it) }
        customerPart.getPartParams()?.let { params.putAll(it) }
        params["infoId"] = view.getInfoId()
        view.getCustomerCardId()?.let { params["customerCardId"] = it }
        CarHttpClient.getInstance().post(ConfigUrl.STOCK_ORDER_ADD, params, object : JsonCallback<BaseResult>() {
            override fun onBefore(request: Request?) {
                super.onBefore(request)
                view.onStartLoading()
            }

            override fun onError(code: Int, e: Exception?) {
                view.onFinishLoading()
                toast(view.getContext() as Activity, BaseApp.getInstance().getString(R.string.stock_common_net_error_text), Style.FAIL)
            }

            override fun onResponse(response: BaseResult?) {
                view.onFinishLoading()
                val activity = view.getContext() as Activity
                if (response == null || response.respCode != 0) {
                    toast(activity, response?.errMsg, Style.FAIL)
                    return
                }
                toast(activity, "保存成功", Style.SUCCESS)
                EventDispater.getDefault().postEvent(RefreshListEvent.obtain())
                activity.setResult(CarSellFormActivity.getResultCode())
                activity.finish()
            }
        })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MARK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            customerPart.updateMarkText(data?.getStringExtra(CarSellFormMarkActivity.EXTRA_MARK))
        }
    }
}
