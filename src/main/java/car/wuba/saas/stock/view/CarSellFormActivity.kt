/*
 * Shows a car sale form that opens either editable or read-only, chosen by a mode string in the
 * launch extras. The companion launches it for a result from the calling Activity, passing an info
 * id, the serialized car detail, the mode and an optional customer card id. On creation the
 * presenter is attached and asked for car info; it then calls back to pick the header mode and to
 * append form sections into one container. Activity results and loading state also pass between
 * presenter and screen through the view interface.
 */
package car.wuba.saas.stock.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.stock.R
import car.wuba.saas.stock.contact.CarSellForm
import car.wuba.saas.stock.model.StockDetailBean
import car.wuba.saas.stock.presenter.CarSellFormPresenter
import kotlinx.android.synthetic.main.stock_form_layout.*

class CarSellFormActivity : BaseActivity<CarSellFormPresenter, CarSellForm.SellFormView>(), CarSellForm.SellFormView {
    // Callers read REQUEST_CODE and RESULT_CODE through getRequestCode and getResultCode to
    // recognise this screen's result.
    companion object {
        private const val STATE_INPUT = "input"
        private const val STATE_READ = "read"

        private const val KEY_STATE = "key_state"
        private const val KEY_INFO_ID = "key_infoId"
        private const val KEY_CAR_INFO = "key_carInfo"
        private const val KEY_CUSTOMER_CARD_ID = "key_customerCardId"
        private const val REQUEST_CODE = 1121
        private const val RESULT_CODE = 1122
        /**
         * Only input mode takes a customer card id; read mode always leaves it null.
         */
        fun startInputFormActivity(ctx: Context, infoId: String, data: StockDetailBean.StockDetailInner, customerCardId: String? = null) {
            startActivity(ctx, STATE_INPUT, infoId, data, customerCardId)
        }

        fun startReadFormActivity(ctx: Context, infoId: String, data: StockDetailBean.StockDetailInner) {
            startActivity(ctx, STATE_READ, infoId, data)
        }

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        fun getResultCode(): Int {
            return RESULT_CODE
        }

        /**
         * The context must be an Activity, since the result is requested from it; any other
         * Context makes the cast throw.
         */
        private fun startActivity(context: Context, state: String, infoId: String, inner: StockDetailBean.StockDetailInner, customerCardId: String? = null) {
            val intent = Intent(context, CarSellFormActivity::class.java)
            intent.putExtra(KEY_INFO_ID, infoId)
            // Read back with getSerializableExtra, so the car detail travels as a Serializable.
            intent.putExtra(KEY_CAR_INFO, inner)
            intent.putExtra(KEY_STATE, state)
            // A null card id is stored as a null extra, and getCustomerCardId then returns null.
            intent.putExtra(KEY_CUSTOMER_CARD_ID, customerCardId)
            (context as Activity).startActivityForResult(intent, REQUEST_CODE)
        }

    }

    override fun createPresenter(): CarSellFormPresenter {
        return CarSellFormPresenter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setBackgroundDrawableResource(R.color.color_F5F5F5)
        setContentView(R.layout.stock_form_layout)
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from screens started here go to the presenter, which decides what to do with
        // them.
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }


    override fun addOrderInfoView(view: View) {
        // All three add methods append to the same container, so the sections appear in the order
        // the presenter calls them.
        contentLayout.addView(view)
    }

    override fun addCustomerInfoView(view: View) {
        contentLayout.addView(view)
    }

    override fun addCarInfoView(view: View) {
        contentLayout.addView(view)
    }

    private fun initViews() {
        // The presenter is attached before it loads car info, so its callbacks reach a ready view.
        mPresenter.attachToWindow()
        mPresenter.getCarInfo()
    }

    override fun showInputModel() {
        headerView.setHeaderElement(17)
        headerView.setRightText("保存")
        // The right-hand "save" header text hands saving to the presenter.
        headerView.setRightClickListener {
            mPresenter.doSaveClick()
        }
    }

    override fun showReadModel() {
        headerView.setHeaderElement(1)
    }

    override fun getContext(): Context {
        return this
    }

    override fun isInputState(): Boolean {
        // Any mode other than "input", including a missing one, counts as read mode.
        return intent.getStringExtra(KEY_STATE) == STATE_INPUT
    }

    override fun onStartLoading() {
        setOnBusy(true)
    }

    override fun onFinishLoading() {
        setOnBusy(false)

    }

    override fun getInfoId(): String {
        // Throws if the screen was started without an info id; both companion launchers always set
        // one.
        return intent.getStringExtra(KEY_INFO_ID)!!
    }

    override fun getCarInfoData(): StockDetailBean.StockDetailInner {
        // A missing extra makes this cast fail, because null cannot become the non-null detail
        // type.
        return intent.getSerializableExtra(KEY_CAR_INFO) as StockDetailBean.StockDetailInner
    }

    override fun getCustomerCardId(): String? {
        return intent.getStringExtra(KEY_CUSTOMER_CARD_ID)
    }


}
