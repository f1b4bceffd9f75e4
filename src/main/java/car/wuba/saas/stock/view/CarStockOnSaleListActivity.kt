/*
 * Shows a customer's stock car list in one of two modes, adding an intent car or placing an order,
 * chosen by an intent extra. The activity reads the extras, builds the header, a drop-down sort
 * menu with a dimming mask, and a pull-to-refresh list. Data work goes to
 * CarStockOnSaleListPresenter, which calls back through updateList, appendList, showErrorMsg and
 * cancelRefresh. The mode and customer id must be set before the presenter is created.
 */
package car.wuba.saas.stock.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.stock.R
import car.wuba.saas.stock.adapter.CarIntentListAdapter
import car.wuba.saas.stock.adapter.CarOrderListAdapter
import car.wuba.saas.stock.adapter.CarStockOnSaleListAdapter
import car.wuba.saas.stock.adapter.StockListMenuAdapter
import car.wuba.saas.stock.contact.ICarStockOnSaleList
import car.wuba.saas.stock.model.CarStockListBean
import car.wuba.saas.stock.presenter.CarStockOnSaleListPresenter
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase
import car.wuba.saas.ui.pulltorefreshview.view.DividerItemDecoration
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import kotlinx.android.synthetic.main.stock_car_on_sale_list_activity.*

/**
 * Description: 订车/在售车辆列表
 */
class CarStockOnSaleListActivity : BaseActivity<CarStockOnSaleListPresenter, ICarStockOnSaleList>(), ICarStockOnSaleList {

    override fun onCreate(bundle: Bundle?) {
        // Runs before super.onCreate so the lateinit mode and customer id are set first.
        // createPresenter reads mCustomerId, and reading it unset would throw.
        parseIntent()
        super.onCreate(bundle)
        window.setBackgroundDrawableResource(R.color.color_F5F5F5)
        setContentView(R.layout.stock_car_on_sale_list_activity)
        initHeaderView()
        initMenuBar()
        initContentView()
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, including the return from the filter screen, without the
        // pull-down refresh animation.
        mPresenter.updateDataWithoutRefresh()
    }

    private fun parseIntent() {
        // If either extra is missing, the cast or the !! throws and the activity crashes.
        // jumpToIntentActivity and jumpToOrderActivity always set both.
        mFunctionType = intent.getSerializableExtra(FUNCTION_TYPE_KEY) as FunctionType
        mCustomerId = intent.getStringExtra(CUSTOMER_ID_KEY)!!
    }

    private fun initHeaderView() {
        when (mFunctionType) {
            FunctionType.INTENT_CAR ->
                hv.setTitleText(R.string.stock_manage_add_intent_car)
            FunctionType.MAKE_AN_ORDER ->
                hv.setTitleText(R.string.stock_manage_own_car)
        }
    }

    private fun initMenuBar() {
        initSortRV()
        setMenuBarClickHandler()
    }

    private fun initSortRV() {
        // The menu shows the map's keys, which are display labels, in the order they were written,
        // because mapOf keeps insertion order.
        val adapter = StockListMenuAdapter(this, SORT_MENU_DATA.keys)
        rv_sort.layoutManager = LinearLayoutManager(this)
        rv_sort.addItemDecoration(DividerItemDecoration(this, 1, R.drawable.stock_common_recycler_divider))
        rv_sort.adapter = adapter
        adapter.setOnItemClickListener(object : StockListMenuAdapter.OnItemClickListener {
            override fun onItemClick(item: String) {
                // A tap shows the chosen label on the bar, closes the menu, then looks up the
                // label's sort code and reloads with it.
                tv_sort.text = item
                reboundMenu()
                // The lookup returns a nullable value, but the item always comes from the map's
                // own keys, so it finds a code.
                mPresenter.changeSort(SORT_MENU_DATA[item])
                mPresenter.updateDataWithoutRefresh()
            }
        })
    }

    private fun setMenuBarClickHandler() {
        rl_sort.setOnClickListener {
            when (mFunctionType) {
                FunctionType.INTENT_CAR ->
                    AnalyticsAgent.getInstance().onEvent(this, "khgl_addfavcar_sort")
                FunctionType.MAKE_AN_ORDER ->
                    AnalyticsAgent.getInstance().onEvent(this, "khgl_buycar_sort")
            }
            // Whether rv_sort is visible is the only open or closed flag. Here it makes the same
            // bar tap toggle the menu.
            if (rv_sort.visibility == View.GONE) {
                popupMenu()
            } else {
                reboundMenu()
            }
        }
        rl_filter.setOnClickListener {
            when (mFunctionType) {
                FunctionType.INTENT_CAR ->
                    AnalyticsAgent.getInstance().onEvent(this, "khgl_addfavcar_filter")
                FunctionType.MAKE_AN_ORDER ->
                    AnalyticsAgent.getInstance().onEvent(this, "khgl_buycar_filter")
            }
            // Opens the filter screen with the presenter's current filter data. Its result comes
            // back through onActivityResult with request code 1.
            CarStockFilterActivity.jumpToThisActivity(this, mPresenter.filterData, FILTER_REQUEST_CODE)
            // Closes an open sort menu so it is not still showing when the user comes back.
            if (rv_sort.visibility == View.VISIBLE) {
                reboundMenu()
            }
        }
        // Every touch on the sort list is also given to the mask. Returning false leaves the list
        // to handle the touch as usual.
        rv_sort.setOnTouchListener { _, motionEvent ->
            mask_view.dispatchTouchEvent(motionEvent)
            false
        }
        mask_view.setOnClickListener {
            reboundMenu()
        }
    }

    // popupMenu and reboundMenu mirror each other: colour, arrow icon, visibility and animation
    // for both the list and the mask.
    private fun popupMenu() {
        tv_sort.setTextColor(MENU_SELECTED_COLOR)
        tv_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, tv_sort.resources.getDrawable(MENU_SELECTED_ICON), null)
        rv_sort.visibility = View.VISIBLE
        rv_sort.animation = AnimationUtils.loadAnimation(this, R.anim.stock_drop_down_menu_popup_in)
        mask_view.visibility = View.VISIBLE
        mask_view.animation = AnimationUtils.loadAnimation(this, R.anim.stock_drop_down_menu_mask_in)
    }

    private fun reboundMenu() {
        tv_sort.setTextColor(MENU_UNSELECTED_COLOR)
        tv_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, tv_sort.resources.getDrawable(MENU_UNSELECTED_ICON), null)
        rv_sort.visibility = View.GONE
        rv_sort.animation = AnimationUtils.loadAnimation(this, R.anim.stock_drop_down_menu_popup_out)
        mask_view.visibility = View.GONE
        mask_view.animation = AnimationUtils.loadAnimation(this, R.anim.stock_drop_down_menu_mask_out)
    }

    private fun initContentView() {
        refresh_recycler_view.refreshableView.layoutManager = LinearLayoutManager(this)
        // BOTH turns on pull-down, which reloads with the refresh animation, and pull-up, which
        // appends the next page.
        refresh_recycler_view.mode = PullToRefreshBase.Mode.BOTH
        refresh_recycler_view.setEmptyView(ll_no_data)
        when (mFunctionType) {
            // intentCarId may be null, because jumpToIntentActivity accepts a null value and puts
            // it in the intent as is.
            FunctionType.INTENT_CAR -> mAdapter = CarIntentListAdapter(intent.getStringExtra(INTENT_CAR_ID), this, mCustomerId)
            FunctionType.MAKE_AN_ORDER -> mAdapter = CarOrderListAdapter(this, mCustomerId)
        }
        refresh_recycler_view.adapter = mAdapter
        refresh_recycler_view.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                mPresenter.updateDataWithRefresh()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                mPresenter.appendData()
            }
        })
    }

    override fun onBackPressed() {
        // Back closes an open sort menu first. Only a second press leaves the screen.
        if (rv_sort.visibility == View.VISIBLE) {
            reboundMenu()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the presenter unchanged, whatever its request code.
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun createPresenter(): CarStockOnSaleListPresenter {
        return CarStockOnSaleListPresenter(this, mCustomerId)
    }

    override fun updateList(data: List<CarStockListBean.ListItemBean>) {
        // The presenter's data replaces the adapter's list. appendList below adds to it instead.
        mAdapter.refreshData(data)
    }

    override fun appendList(data: List<CarStockListBean.ListItemBean>) {
        mAdapter.appendData(data)
    }

    override fun showErrorMsg(errorMsg: String?) {
        WBToast.make(this, errorMsg, Style.FAIL).show()
    }

    override fun cancelRefresh() {
        // Ends the pull-to-refresh state in both directions once loading finishes.
        refresh_recycler_view.onRefreshComplete()
    }

    companion object {

        /**
         * 关键 key
         */
        const val FUNCTION_TYPE_KEY = "functionType"
        const val CUSTOMER_ID_KEY = "customerId"
        const val INTENT_CAR_ID = "intentCarId"

        /**
         * 菜单资源
         */
        val SORT_MENU_DATA = mapOf(
                BaseApp.getInstance().getString(R.string.stock_manage_in_stock_shortest) to "addDate_desc",
                BaseApp.getInstance().getString(R.string.stock_manage_in_stock_longest) to "addDate_asc",
                BaseApp.getInstance().getString(R.string.stock_manage_price_lowest) to "price_asc",
                BaseApp.getInstance().getString(R.string.stock_manage_price_highest) to "price_desc"
        )
        /**
         * Packed ARGB ints: -43730 is 0xFFFF552E and -10066330 is 0xFF666666, both fully opaque.
         */
        const val MENU_SELECTED_COLOR = -43730
        val MENU_SELECTED_ICON = R.drawable.ic_arrow_up
        const val MENU_UNSELECTED_COLOR = -10066330
        val MENU_UNSELECTED_ICON = R.drawable.ic_arrow_down
        /**
         * The request code used to launch the filter screen.
         */
        const val FILTER_REQUEST_CODE = 1

        fun jumpToIntentActivity(context: Context, customerId: String, intentCarId: String?) {
            val intent = Intent(context, CarStockOnSaleListActivity::class.java)
            intent.putExtra(FUNCTION_TYPE_KEY, FunctionType.INTENT_CAR)
            intent.putExtra(CUSTOMER_ID_KEY, customerId)
            // intentCarId is stored even when null, so initContentView then reads it as null.
            intent.putExtra(INTENT_CAR_ID, intentCarId)
            context.startActivity(intent)
        }

        fun jumpToOrderActivity(context: Context, customerId: String) {
            val intent = Intent(context, CarStockOnSaleListActivity::class.java)
            intent.putExtra(FUNCTION_TYPE_KEY, FunctionType.MAKE_AN_ORDER)
            intent.putExtra(CUSTOMER_ID_KEY, customerId)
            context.startActivity(intent)
        }
    }

    private lateinit var mFunctionType: FunctionType

    private lateinit var mCustomerId: String

    // Star-projected so that either CarIntentListAdapter or CarOrderListAdapter fits. Only
    // refreshData and appendData are called on it.
    private lateinit var mAdapter: CarStockOnSaleListAdapter<*>

    enum class FunctionType {
        /**
         * 关注
         */
        INTENT_CAR,
        /**
         * 订车
         */
        MAKE_AN_ORDER
    }
}
