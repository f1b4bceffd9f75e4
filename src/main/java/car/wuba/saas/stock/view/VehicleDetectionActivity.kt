/*
 * Shows a vehicle detection form: a three-column grid with a header row holding a yes/no choice
 * and a remark field. All logic lives in the presenter, and this activity only wires views to it
 * and carries out its calls. onCreate inflates the layout, builds the separate header view,
 * attaches the presenter's listeners, then hands the launch intent to the presenter. The presenter
 * calls back to supply the adapter, refill saved values, toggle the save button and show toasts,
 * and it reads the form through getCheckState and getRemark.
 */
package car.wuba.saas.stock.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.GridLayoutManager
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.stock.R
import car.wuba.saas.stock.adapter.VehicleDetectionAdapter
import car.wuba.saas.stock.contact.IVehicleDetection
import car.wuba.saas.stock.model.VehicleDetectionBean
import car.wuba.saas.stock.presenterW.VehicleDetectionPresenter
import car.wuba.saas.stock.widgets.HeaderAndFooterAdapter
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import kotlinx.android.synthetic.main.stock_activity_vehicle_detection.*

class VehicleDetectionActivity: BaseActivity<VehicleDetectionPresenter, IVehicleDetection>(), IVehicleDetection {
    // These header views are set in initView from the separately inflated header, so reading them
    // before initView throws.
    private lateinit var rg_detection: RadioGroup
    private lateinit var rb_detection_yes: RadioButton
    private lateinit var rb_detection_no: RadioButton
    private lateinit var et_detection: EditText
    private lateinit var recyclerHeader: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.color_F5F5F5)
        setContentView(R.layout.stock_activity_vehicle_detection)
        initView()
    // Must follow initView, because the listeners attach to header views created there.
    setListener()
    // Runs last, so any backfill the presenter does already finds the header views and listeners
    // in place.
    mPresenter.init(intent)
    }
    private fun initView(){
        // Inflated with no parent; it is not on screen until bindAdapter adds it as the list
        // header.
        recyclerHeader = LayoutInflater.from(this).inflate(R.layout.stock_part_vehicle_detection_header, null)
        rg_detection = recyclerHeader.findViewById(R.id.rg_detection)!!
        rb_detection_yes = recyclerHeader.findViewById(R.id.rb_detection_yes)!!
        rb_detection_no = recyclerHeader.findViewById(R.id.rb_detection_no)!!
        et_detection = recyclerHeader.findViewById(R.id.et_detection)!!
        rv.layoutManager = GridLayoutManager(this, 3)
    }

    private fun setListener(){
        hv.setBackClickListener(mPresenter.getClickListener())//点击返回时处理
        btn_save.setOnClickListener(mPresenter.getClickListener())
        rg_detection.setOnCheckedChangeListener(mPresenter.getCheckedChangeListener())
        et_detection.addTextChangedListener(mPresenter.getTextWatcher())
    }
    // Does not call super, so the activity closes only if the presenter's return handling finishes
    // it.
    override fun onBackPressed() {
        mPresenter.handleReturnClick()
    }

    override fun createPresenter(): VehicleDetectionPresenter {
        return VehicleDetectionPresenter(this)
    }

    override fun bindAdapter(adapter: VehicleDetectionAdapter) {
        // The wrapper puts recyclerHeader in front of the adapter's items.
        val headerAndFooterAdapter = HeaderAndFooterAdapter(adapter)
        headerAndFooterAdapter.addHeaderView(recyclerHeader)
        rv.adapter = headerAndFooterAdapter
    }

    /**
     * 设置loading状态
     * */
    override fun setLoading(isLoading: Boolean) {
        setOnBusy(isLoading)
    }

    override fun showErrorMsg(errorMsg: String?) {
        WBToast.make(this, errorMsg, Style.FAIL).show()
    }

    override fun showSuccessMsg(successMsg: String?) {
        WBToast.make(this, successMsg, Style.SUCCESS).show()
    }

    /**
     * 回填数据
     * */
    override fun backfillView(data: VehicleDetectionBean.DetectionResponseBean.RespData) {
        // "1" checks yes and "2" checks no; any other value, including null, leaves the group as
        // it was.
        when(data.checkState){
            "1" -> rb_detection_yes.isChecked = true
            "2" -> rb_detection_no.isChecked = true
        }
        et_detection.setText(data.remark)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        btn_save.isEnabled = enabled
    }

    override fun getCheckState(): String {
        // Anything but yes counts as "2", so a form with neither button checked reports "2".
        return if (rb_detection_yes.isChecked) "1" else "2"
    }

    override fun getRemark(): String {
        return et_detection.text.toString()
    }

    companion object{
        const val INFO_ID_KEY = "infoId"
        /**
         * The id is stored under INFO_ID_KEY in the intent that onCreate passes to the presenter's
         * init.
         */
        fun jumpToThisActivity(context: Context, infoId: String){
            val intent = Intent(context, VehicleDetectionActivity::class.java)
            intent.putExtra(INFO_ID_KEY, infoId)
            context.startActivity(intent)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result, whatever its request code, to the presenter after the base class
        // handles it.
        mPresenter.onGalleryResult(requestCode,resultCode,data)
    }
}
