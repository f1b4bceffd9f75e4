/*
 * Shows the detail of one CarStockBean in a RecyclerView whose adapter comes from
 * NewStockDetailPresenter. Callers start it through the companion functions, which put the bean
 * and category id into the intent. The presenter is registered as a lifecycle observer from
 * onCreate to onDestroy and reaches the activity through the StockView getters such as
 * getActivityIntent and getRecyclerView. finishView closes the screen with RESULT_OK, carrying an
 * operate type and the bean back to whoever started it for a result.
 */
package car.wuba.saas.stock.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.stock.R
import car.wuba.saas.stock.contact.NewStockDetailContract
import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.presenter.NewStockDetailPresenter
import car.wuba.saas.ui.headerview.HeaderView
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

class NewStockDetailActivity : BaseActivity<NewStockDetailPresenter, NewStockDetailContract.StockView>(), NewStockDetailContract.StockView {

    companion object {
        /**
         * KEY_STOCK_BEAN is used both for the bean sent in at launch and for the bean returned by
         * finishView.
         */
        val KEY_STOCK_BEAN = "key_stock_bean"
        val KEY_CATE_ID = "key_cateId"
        val KEY_OPERATE_TYPE = "operateType"

        fun startStockDetailActivity(ctx: Context, bean: CarStockBean, cateId: Int) {
            val intent = Intent(ctx, NewStockDetailActivity::class.java)
            intent.putExtra(KEY_STOCK_BEAN, bean)
            intent.putExtra(KEY_CATE_ID, cateId)
            ctx.startActivity(intent)
        }

        /**
         * Starts from the fragment so the result is delivered to that fragment with
         * detailRequestCode; if the fragment has no activity, nothing is started.
         */
        fun startStockDetailActivity(ctx: Fragment, bean: CarStockBean, cateId: Int, detailRequestCode: Int) {
            val cx = ctx.activity ?: return
            val intent = Intent(cx, NewStockDetailActivity::class.java)
            intent.putExtra(KEY_STOCK_BEAN, bean)
            intent.putExtra(KEY_CATE_ID, cateId)
            ctx.startActivityForResult(intent, detailRequestCode)
        }
    }

    override fun createPresenter(): NewStockDetailPresenter {
        return NewStockDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_new_detail_layout)
        // Registered before initViews, which takes the adapter from the presenter; unregistered
        // again in onDestroy.
        lifecycle.addObserver(mPresenter)
        initViews()
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.rv_stock_detail)?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mPresenter.getDetailAdapter()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val headerView = this@NewStockDetailActivity.findViewById<HeaderView>(R.id.headerView)!!
                    val bottomLineView = headerView.findViewById<View>(R.id.view_bottom_line)!!

                    // The header's bottom line shows only when the list can still scroll up, that
                    // is, once it has left its top. The header is looked up on every scroll event,
                    // and a missing header or line view throws.
                    bottomLineView.visibility = if (canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
                }
            })
        }

        findViewById<StockDetailBottomView>(R.id.fl_stock_detail_bottom)?.run {
            // Skipped silently if the layout has no bottom view, whereas getRecyclerView throws
            // when its view is missing.
            attachPresenter(mPresenter)
        }

        findViewById<HeaderView>(R.id.headerView)?.run {
            setRightClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mPresenter.jumpToMakePriceTag()
                }
            })
            setTitleText("车源详情")
        }
    }

    override fun getActivityIntent(): Intent? {
        return intent
    }

    override fun getBottomView(): StockDetailBottomView? {
        return findViewById<StockDetailBottomView>(R.id.fl_stock_detail_bottom)
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById<RecyclerView>(R.id.rv_stock_detail)!!
    }

    override fun getViewFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun getViewContext(): NewStockDetailActivity = this

    override fun showLoadingView() {
        setOnBusy(true, "数据加载中")
    }

    override fun closeLoadingView() {
        setOnBusy(false, "数据加载中")
    }

    override fun showErrorView(errorMessage: String) {
        // Clears the busy state, as closeLoadingView does, before showing the toast.
        setOnBusy(false, "数据加载中")
        WBToast.make(this, errorMessage, Style.FAIL).show()
    }

    override fun finishView(operateType: String, bean: CarStockBean?) {
        val intent = Intent()
        intent.putExtra(KEY_OPERATE_TYPE, operateType)
        // bean may be null; both values travel under the same keys the launching side can read
        // from the result intent.
        intent.putExtra(KEY_STOCK_BEAN, bean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mPresenter)
    }

}
