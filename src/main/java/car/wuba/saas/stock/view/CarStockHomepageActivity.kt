/*
 * Shows the stock home screen: five counts in text views and six clickable entries. onCreate
 * builds the layout and wires every entry to one click function from the presenter, and onStart
 * asks the presenter for fresh counts. The ICarStockHomepage methods below write counts into the
 * text views, replace only the tv_amount_58 count, or show an error toast.
 */
package car.wuba.saas.stock.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.stock.R
import car.wuba.saas.stock.contact.ICarStockHomepage
import car.wuba.saas.stock.presenter.CarStockHomepagePresenter
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

/**
 * 存量车源首页
 */
class CarStockHomepageActivity : BaseActivity<CarStockHomepagePresenter, ICarStockHomepage>(), ICarStockHomepage {

    override fun getThisContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.color_FFFFFF)
        setContentView(R.layout.stock_car_homepage_activity)
        // Must follow setContentView: before it, findViewById returns null and each !! would
        // throw.
        setListener()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible again, not only after onCreate, so counts are
        // reloaded on return from another screen.
        mPresenter.getAmountData()
    }

    /**
     * 设置点击监听
     */
    private fun setListener() {
        // Fetched once and shared by all six views; the clicked view is passed through, so telling
        // the entries apart is left to that function.
        val clickListener = mPresenter.getClickListener()
        findViewById<RelativeLayout>(R.id.rl_all_stock)!!.setOnClickListener { clickListener(it) }
        findViewById<RelativeLayout>(R.id.rl_58)!!.setOnClickListener { clickListener(it) }
        findViewById<RelativeLayout>(R.id.rl_on_sale)!!.setOnClickListener { clickListener(it) }
        findViewById<RelativeLayout>(R.id.rl_sold_out)!!.setOnClickListener { clickListener(it) }
        findViewById<RelativeLayout>(R.id.rl_unsync)!!.setOnClickListener { clickListener(it) }
        findViewById<TextView>(R.id.tv_checked)!!.setOnClickListener { clickListener(it) }
    }

    override fun createPresenter(): CarStockHomepagePresenter = CarStockHomepagePresenter(this)

    override fun updateAmount(allStock: Int, wubaStock: Int, onSale: Int, soldOut: Int, unSync: Int) {
        findViewById<TextView>(R.id.tv_amount_all_stock)!!.text = allStock.toString() + ""
        findViewById<TextView>(R.id.tv_amount_58)!!.text = wubaStock.toString() + ""
        findViewById<TextView>(R.id.tv_amount_on_sale)!!.text = onSale.toString() + ""
        findViewById<TextView>(R.id.tv_amount_sold_out)!!.text = soldOut.toString() + ""
        findViewById<TextView>(R.id.tv_amount_unsync)!!.text = unSync.toString() + ""
    }

    override fun showErrorMsg(errorMsg: String?) {
        WBToast.make(this, errorMsg, Style.FAIL).show()
    }

    override fun getCateId(): Int = 29

    /**
     * Rewrites only the tv_amount_58 text; a null value shows as the text "null", since toString
     * on a null Int? returns that.
     */
    override fun updateOtherAmount(wubaStock: Int?) {
        findViewById<TextView>(R.id.tv_amount_58)!!.text = wubaStock.toString() + ""
    }

    companion object {

        /**
         * 跳转
         * @param context
         */
        fun jumpToThisActivity(context: Context?) {
            val intent = Intent(context, CarStockHomepageActivity::class.java)
            // A null context is not tolerated here and ends in an exception rather than a no-op.
            context!!.startActivity(intent)
        }
    }
}
