package car.wuba.saas.stock.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.stock.R
import car.wuba.saas.stock.contact.ICarStockFilter
import car.wuba.saas.stock.model.CarStockFilterBean
import car.wuba.saas.stock.presenter.CarStockFilterPresenter
import car.wuba.saas.ui.radioview.MultiRadioGroup
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

/**
 * The stock filter: brand, purchase year, warning, price, mileage and colour. It opens with the
 * list's current choices (extra filterData) and hands the confirmed ones back as its result.
 */
class CarStockFilterActivity : BaseActivity<CarStockFilterPresenter, ICarStockFilter>(), ICarStockFilter {

    companion object {
        fun jumpToThisActivity(activity: Activity, filterData: CarStockFilterBean?, requestCode: Int) {
            val intent = Intent(activity, CarStockFilterActivity::class.java)
            intent.putExtra(CarStockFilterPresenter.FILTER_DATA_KEY, filterData)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var brandText: TextView
    private lateinit var timeText: TextView
    private lateinit var priceDown: EditText
    private lateinit var priceUp: EditText
    private lateinit var mileage: EditText
    private lateinit var confirm: Button
    private lateinit var groups: List<MultiRadioGroup>

    override fun createPresenter(): CarStockFilterPresenter = CarStockFilterPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_car_filter_activity)
        brandText = findViewById(R.id.tv_brand)!!
        timeText = findViewById(R.id.tv_time)!!
        priceDown = findViewById(R.id.et_price_down)!!
        priceUp = findViewById(R.id.et_price_up)!!
        mileage = findViewById(R.id.et_drive_mileage)!!
        confirm = findViewById(R.id.btn_confirm)!!
        groups = listOf<MultiRadioGroup>(findViewById(R.id.mrg_warn)!!, findViewById(R.id.mrg_price)!!,
                findViewById(R.id.mrg_drive_mileage)!!, findViewById(R.id.mrg_color)!!)
        val click = mPresenter.getClickListener()
        for (id in intArrayOf(R.id.ll_brand, R.id.ll_time, R.id.btn_reset, R.id.btn_confirm)) {
            findViewById<View>(id)!!.setOnClickListener { click(it) }
        }
        val checked = mPresenter.getCheckedChangeListener()
        for (group in groups) {
            group.setOnCheckedChangeListener { g, checkedId -> checked(g, checkedId) }
        }
        mPresenter.handleBackfill(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun getPriceInputDown(): String = priceDown.text.toString()

    override fun getPriceInputUp(): String = priceUp.text.toString()

    override fun getDriveMileageInput(): String = mileage.text.toString()

    override fun updateFilterCount(count: Int) {
        confirm.text = if (count > 0) "${getString(R.string.clue_ok)}($count)" else getString(R.string.clue_ok)
    }

    override fun resetView() {
        groups.forEach { it.clearCheck() }
        clearPriceInput()
        clearDriveMileageInput()
        brandText.text = ""
        timeText.text = ""
    }

    override fun clearPriceInput() {
        priceDown.setText("")
        priceUp.setText("")
    }

    override fun clearDriveMileageInput() {
        mileage.setText("")
    }

    /** This screen offers no contact choice, so there is nothing to show. */
    override fun updateLinkerInfo(linkerList: List<CarStockFilterBean.LinkerType>?) {
    }

    override fun backfillPrice(priceData: String) {
        // A preset range checks its button; a typed range ("down_up") goes back into the inputs.
        if (!checkByTag(R.id.mrg_price, priceData)) {
            val parts = priceData.split("_")
            priceDown.setText(parts[0])
            priceUp.setText(if (parts.size > 1 && parts[1] != "9999") parts[1] else "")
        }
    }

    override fun backfillDriveMileage(driveMileageData: String) {
        if (!checkByTag(R.id.mrg_drive_mileage, driveMileageData)) {
            mileage.setText(driveMileageData.substringAfter("_"))
        }
    }

    override fun backfillWarn(warnData: String) {
        checkByTag(R.id.mrg_warn, warnData)
    }

    override fun backfillColor(colorData: String) {
        checkByTag(R.id.mrg_color, colorData)
    }

    private fun checkByTag(groupId: Int, tag: String): Boolean {
        val group = findViewById<MultiRadioGroup>(groupId)!!
        val button = group.findViewWithTag<RadioButton>(tag) ?: return false
        group.check(button.id)
        return true
    }

    override fun showErrorMsg(errorMsg: String) {
        WBToast.make(this, errorMsg, Style.FAIL).show()
    }

    override fun changeBrand(text: String) {
        brandText.text = text
    }

    override fun changeTime(text: String) {
        timeText.text = text
    }
}
