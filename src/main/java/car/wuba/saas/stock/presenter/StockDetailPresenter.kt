package car.wuba.saas.stock.presenter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.eventbus.EventDispater
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.common.toast
import car.wuba.saas.stock.contact.StockDetail
import car.wuba.saas.stock.event.RefreshListEvent
import car.wuba.saas.stock.model.StockDetailBean
import car.wuba.saas.stock.router.RouterJumpHelper
import car.wuba.saas.stock.view.CarSellFormActivity
import car.wuba.saas.stock.view.VehicleDetectionActivity
import car.wuba.saas.ui.widgets.toast.Style
import com.dortefen.android.library.common.json.JsonParser
import com.dortefen.android.library.network.http.CarHttpClient
import com.dortefen.android.library.network.http.callback.JsonCallback
import okhttp3.Request
import org.json.JSONObject

/**
 * The stock detail page: loads the car (stock detail request) and shows it; its rows open the
 * screens of the car's operations (sold form, sync, price tag, pricing, maintenance, WeChat
 * marketing, detection, matching customers, supply search) or change its state and warnings.
 */
class StockDetailPresenter : BasePresenter<StockDetail.StockDetailView>() {

    companion object {
        private const val STATE_REFUND = 0
        private const val STATE_ON_SALE = 1
        private const val STATE_SOLD = 2
    }

    private var carInfo: StockDetailBean.StockDetailInner? = null

    fun loadCarInfoData() {
        CarHttpClient.getInstance().get(ConfigUrl.STOCK_DETAIL_URL, mapOf("infoId" to view.getInfoId()),
            object : JsonCallback<StockDetailBean>() {
                override fun onBefore(request: Request?) {
                    super.onBefore(request)
                    view.onStartLoading()
                }

                override fun onError(code: Int, e: Exception?) {
                    view.onFinishLoading()
                    showMessage(BaseApp.getInstance().getString(R.string.stock_common_net_error_text))
                }

                override fun onResponse(response: StockDetailBean?) {
                    view.onFinishLoading()
                    val inner = response?.respData
                    if (response == null || response.respCode != 0 || inner == null) {
                        showMessage(response?.errMsg)
                        return
                    }
                    carInfo = inner
                    showCarInfo(inner)
                }
            })
    }

    private fun showCarInfo(inner: StockDetailBean.StockDetailInner) {
        // pic holds the photo paths separated by "|"; the first one is the WeChat marketing picture.
        val pics = if (inner.pic.isNullOrEmpty()) ArrayList() else ArrayList(inner.pic.split("|").filter { it.isNotEmpty() })
        view.bannerAdapter(pics, inner.spdz)
        view.bindWXMarketingPicData(pics.firstOrNull())
        view.updateCarInfo(inner)
        showState(inner.state?.toIntOrNull() ?: STATE_ON_SALE)
        view.updateOperationState(inner)
    }

    private fun showState(state: Int) {
        when (state) {
            STATE_REFUND -> view.changeToRefund()
            STATE_SOLD -> view.changeToSold()
            else -> view.changeToUnSell()
        }
    }

    fun doModifyCarInfo() {
        RouterJumpHelper.modifyCarInfo(view.getInfoId().toLongOrNull() ?: 0L, view.getDispLocalId(), view.getDispCateId(), view.getCateId())
    }

    fun doViewClick(v: View) {
        val infoId = view.getInfoId()
        val cateId = view.getCateId().toString()
        val inner = carInfo
        when (v.id) {
            R.id.soldFormView -> if (inner != null) CarSellFormActivity.startReadFormActivity(view.getContext(), infoId, inner)
            R.id.stockStateView -> chooseState()
            R.id.synchStateView -> RouterJumpHelper.startSyncManagerActivity(infoId, cateId)
            R.id.cjq -> RouterJumpHelper.startPriceLabel(infoId, cateId)
            R.id.carPriceView -> if (inner != null) RouterJumpHelper.startPriceHelper(JsonParser.parseToJson(inner))
            R.id.maintainView -> RouterJumpHelper.startMaintain(inner?.vin ?: "")
            R.id.wxmarketing -> RouterJumpHelper.startWXMarket(v.tag?.toString(), infoId, cateId)
            R.id.detectionView -> VehicleDetectionActivity.jumpToThisActivity(view.getContext(), infoId)
            R.id.moneyWarningView -> switchWarning("priceWarn", inner?.priceWarn)
            R.id.disposeWarningView -> switchWarning("operationWarn", inner?.operationWarn)
            R.id.crmView -> RouterJumpHelper.jump2MatCustomer(JSONObject().put("infoId", infoId).put("cateId", cateId).toString())
            R.id.carNeedView -> RouterJumpHelper.startSupplyActivity(infoId)
        }
    }

    private fun chooseState() {
        val helper = StockStateHelper()
        AlertDialog.Builder(view.getContext())
            .setSingleChoiceItems(view.getStateList(), view.getCurrentState()) { dialog, which ->
                dialog.dismiss()
                helper.changeStateOption(which)
            }
            .show()
    }

    /**
     * The state chooser's side of the page (ShowSelectorViewPickerListener, DoChangeRequestCallback):
     * choosing "sold" opens the sell form, whose result (onActivityResult) marks the car sold; another
     * state is sent at once and shown when the server takes it.
     */
    inner class StockStateHelper {
        val presenter: StockDetailPresenter
            get() = this@StockDetailPresenter

        fun changeStateOption(index: Int) {
            if (index == view.getCurrentState()) return
            val inner = carInfo
            if (index == STATE_SOLD) {
                if (inner != null) CarSellFormActivity.startInputFormActivity(view.getContext(), view.getInfoId(), inner)
            } else {
                CarHttpClient.getInstance().post(ConfigUrl.STOCK_STATE_UPDATE,
                    mapOf("infoId" to view.getInfoId(), "state" to index.toString()), DoChangeRequestCallback(this, index))
            }
        }

        fun doChangeView(index: Int) {
            carInfo?.state = index.toString()
            showState(index)
            EventDispater.getDefault().postEvent(RefreshListEvent.obtain())
        }
    }

    /**
     * A warning row turns its warning off when it is on ("-1" means off) and on again when it is
     * off; the page then shows the text the server answers with.
     */
    private fun switchWarning(type: String, warning: String?) {
        val on = warning.isNullOrEmpty() || warning == "-1"
        CarHttpClient.getInstance().post(ConfigUrl.STOCK_WARN_UPDATE_URL, mapOf("infoId" to view.getInfoId(), "type" to type, "isWarn" to if (on) "1" else "0"),
            object : JsonCallback<StockDetailBean>() {
                override fun onError(code: Int, e: Exception?) {
                    showMessage(BaseApp.getInstance().getString(R.string.stock_common_net_error_text))
                }

                override fun onResponse(response: StockDetailBean?) {
                    if (response == null || response.respCode != 0) {
                        showMessage(response?.errMsg)
                        return
                    }
                    val text = if (type == "priceWarn") response.respData?.priceWarn else response.respData?.operationWarn
                    val shown = if (text == null || text == "-1") "" else text
                    if (type == "priceWarn") {
                        carInfo?.priceWarn = text
                        view.updateMoneyWarning(shown)
                    } else {
                        carInfo?.operationWarn = text
                        view.updateDisposeWarning(shown)
                    }
                }
            })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CarSellFormActivity.getRequestCode() && resultCode == CarSellFormActivity.getResultCode()) {
            carInfo?.state = STATE_SOLD.toString()
            view.changeToSold()
        }
    }

    private fun showMessage(msg: String?) {
        toast(view.getContext() as Activity, msg, Style.FAIL)
    }
}
