/*
 * Drives a car stock filter screen by keeping the filter choices in one CarStockFilterBean. It
 * fills the view from a bean passed in by intent and sends the edited bean back as the activity
 * result. The view's click and radio-group listeners come from this presenter, and each one routes
 * a widget id to a handler that updates both the view and the bean. The brand arrives through
 * onActivityResult, while the registration year comes from a picker dialog. On confirm, the typed
 * price and mileage inputs are folded into the bean, analytics events are logged, and the activity
 * finishes with RESULT_OK.
 */
package car.wuba.saas.stock.presenter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.RadioButton

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.stock.R
import car.wuba.saas.stock.contact.ICarStockFilter
import car.wuba.saas.stock.model.CarBrandInfoVo
import car.wuba.saas.stock.model.CarStockFilterBean
import car.wuba.saas.stock.model.CarStockFilterBean.TextValue
import car.wuba.saas.stock.router.RouterJumpHelper
import car.wuba.saas.ui.dialogs.parts.PickerDialog
import car.wuba.saas.ui.radioview.MultiRadioGroup
import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter

import com.dortefen.android.library.common.json.JsonParser

import java.util.Calendar

class CarStockFilterPresenter(val activity: BaseActivity<*, *>) : BasePresenter<ICarStockFilter>() {

    companion object {
        /**
         * The same extra key is read in handleBackfill and written in handleConfirmClick, so the
         * bean goes in and comes back out under one name.
         */
        const val FILTER_DATA_KEY = "filterData"
        /**
         * onActivityResult forwards only results with this request code to handleBrandResult.
         */
        const val BRAND_REQUEST_CODE = 1
    }

    /**
     * Year labels for the picker, built once when the presenter is constructed.
     */
    private val timeArray: Array<String>
    /**
     * Starts empty and is replaced by handleBackfill when an incoming bean exists; every handler
     * then changes this same instance, which is what confirm returns.
     */
    private var dataBean: CarStockFilterBean

    init {
        dataBean = CarStockFilterBean()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val startTime = calendar.get(Calendar.YEAR)
        // Entry i is the current year minus i with the 年 suffix. The list runs from the current
        // year down to 2001 and has (current year − 2000) entries.
        timeArray = Array(startTime - 2000) { "${startTime - it}年" }
    }

    /**
     * 接收value传回的数据，需要做数据回填
     */
    fun handleBackfill(intent: Intent) {
        // A missing extra gives null, so the let block is skipped and the empty bean stays in
        // place.
        val carStockFilterBean = intent.getSerializableExtra(FILTER_DATA_KEY) as CarStockFilterBean?
        carStockFilterBean?.let {
            if (it.carType != null) {
                // Shows the brand, series and model texts joined by spaces.
                view.changeBrand("${it.carType?.brand?.text} ${it.carType?.chexi?.text} ${it.carType?.carchexing?.text}")
            }
            if (!it.buytime.isNullOrEmpty()) {
                // The stored year has no suffix (see handleTimeClick), so it is added back for
                // display.
                view.changeTime("${it.buytime}年")
            }
            if (!it.isWarn.isNullOrEmpty()) {
                view.backfillWarn(it.isWarn!!)
            }
            if (!it.priceRange.isNullOrEmpty()) {
                view.backfillPrice(it.priceRange!!)
            }
            if (!it.rundistanceRange.isNullOrEmpty()) {
                view.backfillDriveMileage(it.rundistanceRange!!)
            }
            if (!it.color.isNullOrEmpty()) {
                view.backfillColor(it.color!!)
            }
            // The incoming bean becomes the working state, so any field the user does not change
            // is returned as it arrived.
            dataBean = it
        }
    }

    /**
     * 集中管理按钮点击事件
     */
    fun getClickListener(): (view: View) -> Unit {
        return {
            // Clicks on ids not listed here are ignored.
            when (it.id) {
                R.id.ll_brand -> handleBrandClick()
                R.id.ll_time -> handleTimeClick()
                R.id.btn_reset -> handleResetClick()
                R.id.btn_confirm -> handleConfirmClick()
            }
        }
    }

    /**
     * 集中管理单选组件切换事件
     */
    fun getCheckedChangeListener(): (group: MultiRadioGroup, checkedId: Int) -> Unit {
        return { group, checkId ->
            when (group.id) {
                // Each radio button's tag holds the value for the bean; the handlers cast it to
                // String?.
                R.id.mrg_warn -> handleWarnChecked(group.findViewById<RadioButton>(checkId)!!.tag)
                R.id.mrg_price -> handlePriceChecked(group.findViewById<RadioButton>(checkId)!!.tag)
                R.id.mrg_drive_mileage -> handleDriveMileageChecked(group.findViewById<RadioButton>(checkId)!!.tag)
                R.id.mrg_color -> handleColorChecked(group.findViewById<RadioButton>(checkId)!!.tag)
            }
        }
    }

    /**
     * 在presenter中处理activity的回调
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 处理车型回调
        if (requestCode == BRAND_REQUEST_CODE) {
            handleBrandResult(resultCode, data)
        }
    }

    /**
     * 处理车型跳转
     */
    private fun handleBrandClick() {
        // 跳转车型选择界面
        RouterJumpHelper.jump2PublishBrandActivity()
    }

    /**
     * 处理上牌时间点击
     * */
    private fun handleTimeClick() {
        val timeDialog = PickerDialog<Any>(activity)
        timeDialog.setViewType(1)
        timeDialog.setTitle(BaseApp.getInstance().getString(R.string.stock_manage_select_license_time))
        timeDialog.setFirstPickerAdapter(ArrayWheelAdapter(activity, timeArray))
        timeDialog.setCloseClickListener { dialog, _ -> dialog.dismiss() }
        timeDialog.setOnPickerSelectedListener(object : PickerDialog.OnPickerSelectedListener<Any> {
            override fun onSelected(dialog: Dialog, one: Any, two: Any, three: Any) {
                // The label is shown as picked, but the bean stores it with 年 stripped so only the
                // digits remain.
                view.changeTime(one.toString())
                dataBean.buytime = one.toString().replace("年", "")
                dialog.dismiss()
            }
        })
        timeDialog.show()
    }

    /**
     * 处理重置按钮被点击
     */
    private fun handleResetClick() {
        // The view and the bean are cleared together so the screen and the returned state stay in
        // step.
        view.resetView()
        dataBean.resetBean()
    }

    /**
     * 处理查询按钮被点击
     */
    private fun handleConfirmClick() {
        // Typed price bounds override any radio price choice. With both fields empty, the
        // priceRange set by the radio group or by backfill is kept.
        when {
            // 两个标价区间都有值
            view.getPriceInputDown().isNotEmpty() && view.getPriceInputUp().isNotEmpty() -> {
                val priceDown = view.getPriceInputDown().toInt()
                val priceUp = view.getPriceInputUp().toInt()
                // For example, 30 and 20 show the error and return before setResult, so the screen
                // stays open.
                if (priceDown > priceUp) {
                    view.showErrorMsg("标价区间前位数不能大于后位数")
                    return
                }
                dataBean.priceRange = "${priceDown}_$priceUp"
            }
            // 后位数为空
            view.getPriceInputDown().isNotEmpty() -> {
                // Only a lower bound is typed: 15 becomes "15_9999".
                dataBean.priceRange = "${view.getPriceInputDown().toInt()}_9999"
            }
            // 前位数为空
            view.getPriceInputUp().isNotEmpty() -> {
                // Only an upper bound is typed: 20 becomes "0_20".
                dataBean.priceRange = "0_${view.getPriceInputUp().toInt()}"
            }
        }
        if (view.getDriveMileageInput().isNotEmpty()) {
            // Typed mileage is only an upper bound: 8 becomes "0_8", replacing any radio choice.
            dataBean.rundistanceRange = "0_${view.getDriveMileageInput().toInt()}"
        }
        // Runs after the ranges are final, so the events match the values being returned.
        handleStatisticalPoint()
        val intent = Intent()
        intent.putExtra(FILTER_DATA_KEY, dataBean)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * Logs one event for each filter field that is non-null, then always logs the confirm event.
     * An empty string still counts as set.
     */
    private fun handleStatisticalPoint() {
        if (dataBean.carType != null) AnalyticsAgent.getInstance().onEvent(activity, "sx_car_brand")
        if (dataBean.buytime != null) AnalyticsAgent.getInstance().onEvent(activity, "sx_car_time")
        if (dataBean.isWarn != null) AnalyticsAgent.getInstance().onEvent(activity, "sx_car_inform")
        if (dataBean.priceRange != null) AnalyticsAgent.getInstance().onEvent(activity, "sx_car_price")
        if (dataBean.rundistanceRange != null) AnalyticsAgent.getInstance().onEvent(activity, "sx_car_mile")
        if (dataBean.color != null) AnalyticsAgent.getInstance().onEvent(activity, "sx_car_color")
        AnalyticsAgent.getInstance().onEvent(activity, "sx_car_confirm")
    }

    /**
     * 处理库存预警单选状态变更
     */
    private fun handleWarnChecked(selectValue: Any?) {
        dataBean.isWarn = selectValue as String?
    }

    /**
     * 处理标价单选状态变更
     */
    private fun handlePriceChecked(selectValue: Any?) {
        // Clears the typed bounds first, so stale input does not override the radio value at
        // confirm.
        view.clearPriceInput()
        dataBean.priceRange = selectValue as String?
    }

    /**
     * 处理行驶里程单选状态改变
     */
    private fun handleDriveMileageChecked(selectValue: Any?) {
        // As with price, the typed mileage is cleared so the radio value survives confirm.
        view.clearDriveMileageInput()
        dataBean.rundistanceRange = selectValue as String?
    }

    /**
     * 处理颜色单选状态变更
     */
    private fun handleColorChecked(selectValue: Any?) {
        dataBean.color = selectValue as String?
    }

    /**
     * 处理车型界面回调
     */
    private fun handleBrandResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The resultVo extra is turned into JSON and parsed back as a CarBrandInfoVo, which
            // gives the typed name and id fields used below.
            val carBrandInfo = JsonParser.parseToObj(
                    JsonParser.parseToJson(data?.getSerializableExtra("resultVo")
                    )
                    , CarBrandInfoVo::class.java)
            view.changeBrand("${carBrandInfo.brandName} ${carBrandInfo.lineName} ${carBrandInfo.typeName}")
            // An existing CarType is kept and its three parts are replaced; otherwise a new one is
            // built from the same name and id pairs.
            if (dataBean.carType == null) {
                dataBean.carType = CarStockFilterBean.CarType(
                        TextValue(carBrandInfo.brandName, carBrandInfo.brandVid),
                        TextValue(carBrandInfo.lineName, carBrandInfo.lineVid),
                        TextValue(carBrandInfo.typeName, carBrandInfo.typeVid)
                )
            } else {
                dataBean.carType?.brand = TextValue(carBrandInfo.brandName, carBrandInfo.brandVid)
                dataBean.carType?.chexi = TextValue(carBrandInfo.lineName, carBrandInfo.lineVid)
                dataBean.carType?.carchexing = TextValue(carBrandInfo.typeName, carBrandInfo.typeVid)
            }
        }
    }
}
