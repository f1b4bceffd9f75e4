/*
 * Shows a pull-to-refresh list of stock cars with three drop-down menus (state, sync, sort) and a
 * filter button. Every menu choice is turned into a code and handed to CarStockListPresenter,
 * which loads data and calls back through updateList, appendList, showErrorMsg and cancelRefresh.
 * The three menus share one mask view, and popupMenu keeps at most one menu visible at a time.
 * Starting filters come from intent extras, applied in onCreate before onStart asks the presenter
 * for the first load, so that load already uses them.
 */
package car.wuba.saas.stock.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.stock.R
import car.wuba.saas.stock.adapter.CarStockListAdapter
import car.wuba.saas.stock.adapter.StockListMenuAdapter
import car.wuba.saas.stock.contact.ICarStockList
import car.wuba.saas.stock.model.CarStockListBean
import car.wuba.saas.stock.model.HbDefOptBaseBean
import car.wuba.saas.stock.presenter.CarStockListPresenter
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase
import car.wuba.saas.ui.pulltorefreshview.view.DividerItemDecoration
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

import com.dortefen.android.library.common.json.JsonParser

class CarStockListActivity : BaseActivity<CarStockListPresenter, ICarStockList>(), ICarStockList {

    /**
     * Assigned only in initContentView, so presenter callbacks that reach updateList or appendList
     * before onCreate has run it would hit an uninitialized lateinit property.
     */
    private lateinit var mAdapter: CarStockListAdapter

    /**
     * Sent as a Serializable extra under ENTER_SYN_KEY; parseIntent maps NOT_SYN, SUCC_SYB and
     * FAIL_STOCK to sync labels, while ALL_STOCK matches no branch and leaves the sync filter as
     * it was.
     */
    enum class SynStatus {
        ALL_STOCK, NOT_SYN, SUCC_SYB, FAIL_STOCK
    }

    /**
     * Sent under ENTER_STOCK_KEY; ON_SALE, SOLD_OUT and QUIT_STOCK are mapped to state labels in
     * parseIntent, and ALL_STOCK leaves the state filter untouched.
     */
    enum class StockStatus {
        ALL_STOCK, ON_SALE, SOLD_OUT, QUIT_STOCK
    }

    /**
     * Layout and menus are set up before parseIntent, which writes filter labels into the menu
     * header TextViews and filter codes into the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.color_FFFFFF)
        setContentView(R.layout.stock_car_list_activity)
        initMenuBar()
        initContentView()
        parseIntent()
    }

    /**
     * Runs on every return to the foreground, such as coming back from the detail or filter
     * screen, so the list is reloaded with the current filters each time.
     */
    override fun onStart() {
        super.onStart()
        mPresenter.updateDataWithoutRefresh()
    }

    private fun initMenuBar() {
        initStateRV()
        initSyncRV()
        initSortRV()
        setMenuBarClickHandler()
    }

    /**
     * Menu rows are the keys of STATE_MENU_DATA in map order; the first key is the "all" entry, so
     * picking it restores the header's default text instead of showing the row label.
     */
    private fun initStateRV() {
        val stateAdapter = StockListMenuAdapter(this, STATE_MENU_DATA.keys)
        stateAdapter.setOnItemClickListener(object : StockListMenuAdapter.OnItemClickListener {
            override fun onItemClick(item: String) {
                if (item != STATE_MENU_DATA.keys.first()) {
                    findViewById<TextView>(R.id.tv_state)!!.text = item
                } else {
                    findViewById<TextView>(R.id.tv_state)!!.setText(R.string.stock_manage_state)
                }
                // Clears every header highlight and closes this menu and the mask before the new
                // query starts.
                resetMenu()
                reboundMenu(findViewById(R.id.rv_state)!!)
                // The first ("all") entry maps to null, so null is what reaches the presenter for
                // it.
                mPresenter.changeState(STATE_MENU_DATA[item])
                mPresenter.updateDataWithoutRefresh()
            }
        })
        initCommonRV(findViewById(R.id.rv_state)!!, stateAdapter)
    }

    /**
     * Same flow as the state menu, using SYNC_MENU_DATA, whose first key is the unlimited entry
     * with a null code.
     */
    private fun initSyncRV() {
        val syncAdapter = StockListMenuAdapter(this, SYNC_MENU_DATA.keys)
        syncAdapter.setOnItemClickListener(object : StockListMenuAdapter.OnItemClickListener {
            override fun onItemClick(item: String) {
                if (item != SYNC_MENU_DATA.keys.first()) {
                    findViewById<TextView>(R.id.tv_sync)!!.text = item
                } else {
                    findViewById<TextView>(R.id.tv_sync)!!.setText(R.string.stock_manage_sync)
                }
                resetMenu()
                reboundMenu(findViewById(R.id.rv_sync)!!)
                mPresenter.changeSync(SYNC_MENU_DATA[item])
                mPresenter.updateDataWithoutRefresh()
            }
        })
        initCommonRV(findViewById(R.id.rv_sync)!!, syncAdapter)
    }

    /**
     * Each sort entry has a non-null code, so the header always shows the chosen label and needs
     * no default-text branch.
     */
    private fun initSortRV() {
        val sortAdapter = StockListMenuAdapter(this, SORT_MENU_DATA.keys)
        sortAdapter.setOnItemClickListener(object : StockListMenuAdapter.OnItemClickListener {
            override fun onItemClick(item: String) {
                findViewById<TextView>(R.id.tv_sort)!!.text = item
                resetMenu()
                reboundMenu(findViewById(R.id.rv_sort)!!)
                mPresenter.changeSort(SORT_MENU_DATA[item])
                mPresenter.updateDataWithoutRefresh()
            }
        })
        initCommonRV(findViewById(R.id.rv_sort)!!, sortAdapter)
    }

    /**
     * Shared by all three menus: a vertical list with the same divider drawable as the main list.
     */
    private fun initCommonRV(rv: RecyclerView, adapter: StockListMenuAdapter) {
        val layoutManager = LinearLayoutManager(this)
        rv.run {
            this.layoutManager = layoutManager
            addItemDecoration(DividerItemDecoration(this@CarStockListActivity,
                    1,
                    R.drawable.stock_common_recycler_divider))
            this.adapter = adapter
        }
    }

    /**
     * Each header toggles its own menu: when the menu is GONE it highlights the header and pops
     * the menu up (closing any other); otherwise it closes the menu and resets all highlights.
     */
    private fun setMenuBarClickHandler() {
        findViewById<RelativeLayout>(R.id.rl_state)!!.setOnClickListener {
            AnalyticsAgent.getInstance().onEvent(this, "kcgl_car_condition")
            if (findViewById<RecyclerView>(R.id.rv_state)!!.visibility == View.GONE) {
                setSelectedMenu(0)
                popupMenu(findViewById(R.id.rv_state)!!)
            } else {
                resetMenu()
                reboundMenu(findViewById(R.id.rv_state)!!)
            }
        }
        findViewById<RelativeLayout>(R.id.rl_sync)!!.setOnClickListener {
            AnalyticsAgent.getInstance().onEvent(this, "kcgl_car_tb")
            if (findViewById<RecyclerView>(R.id.rv_sync)!!.visibility == View.GONE) {
                setSelectedMenu(1)
                popupMenu(findViewById(R.id.rv_sync)!!)
            } else {
                resetMenu()
                reboundMenu(findViewById(R.id.rv_sync)!!)
            }
        }
        findViewById<RelativeLayout>(R.id.rl_sort)!!.setOnClickListener {
            AnalyticsAgent.getInstance().onEvent(this, "kcgl_car_px")
            if (findViewById<RecyclerView>(R.id.rv_sort)!!.visibility == View.GONE) {
                setSelectedMenu(2)
                popupMenu(findViewById(R.id.rv_sort)!!)
            } else {
                resetMenu()
                reboundMenu(findViewById(R.id.rv_sort)!!)
            }
        }
        findViewById<RelativeLayout>(R.id.rl_filter)!!.setOnClickListener {
            AnalyticsAgent.getInstance().onEvent(this, "kcgl_car_sx")
            // The filter screen gets the presenter's current filter data; its result comes back
            // with FILTER_REQUEST_CODE through onActivityResult, which forwards it to the
            // presenter.
            CarStockFilterActivity.jumpToThisActivity(this, mPresenter.getFilterData(), FILTER_REQUEST_CODE)
            resetMenu()
            val list = arrayOf(findViewById<RecyclerView>(R.id.rv_state)!!,
                    findViewById<RecyclerView>(R.id.rv_sync)!!,
                    findViewById<RecyclerView>(R.id.rv_sort)!!)
            list.filter { it.visibility == View.VISIBLE }.forEach { reboundMenu(it) }
        }
        val list = arrayOf(findViewById<RecyclerView>(R.id.rv_state)!!,
                findViewById<RecyclerView>(R.id.rv_sync)!!,
                findViewById<RecyclerView>(R.id.rv_sort)!!)
        // Menu touches are also passed on to the mask view
        list.forEach {
            // Returning false leaves the event unconsumed, so the menu list still scrolls and
            // handles item clicks.
            it.setOnTouchListener { _, event ->
                findViewById<TextView>(R.id.mask_view)!!.dispatchTouchEvent(event);
                false
            }
        }
        // Tapping the dimmed area closes whichever menu is open.
        findViewById<TextView>(R.id.mask_view)!!.setOnClickListener {
            resetMenu()
            val list = arrayOf(findViewById<RecyclerView>(R.id.rv_state)!!,
                    findViewById<RecyclerView>(R.id.rv_sync)!!,
                    findViewById<RecyclerView>(R.id.rv_sort)!!)
            list.filter { it.visibility == View.VISIBLE }.forEach { reboundMenu(it) }
        }
    }

    /**
     * 0, 1 and 2 pick the state, sync and sort headers; -1 clears all highlights, and any other
     * value does nothing.
     */
    private fun setSelectedMenu(index: Int) {
        when (index) {
            0 -> setSelectedTextView(findViewById(R.id.tv_state)!!)
            1 -> setSelectedTextView(findViewById(R.id.tv_sync)!!)
            2 -> setSelectedTextView(findViewById(R.id.tv_sort)!!)
            -1 -> resetMenu()
        }
    }

    /**
     * resetMenu runs first, so only the chosen header keeps the selected color and the up arrow.
     */
    private fun setSelectedTextView(selectedTextView: TextView) {
        resetMenu()
        selectedTextView.setTextColor(MENU_SELECTED_COLOR)
        selectedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                selectedTextView.resources.getDrawable(MENU_SELECTED_ICON), null)
    }

    /**
     * Puts all three headers back to the unselected color and the down arrow; menu visibility is
     * left to reboundMenu.
     */
    private fun resetMenu() {
        val list = arrayOf(findViewById<TextView>(R.id.tv_state)!!,
                findViewById<TextView>(R.id.tv_sync)!!,
                findViewById<TextView>(R.id.tv_sort)!!)
        list.forEach {
            it.setTextColor(MENU_UNSELECTED_COLOR)
            it.setCompoundDrawablesWithIntrinsicBounds(null, null, it.resources.getDrawable(MENU_UNSELECTED_ICON), null)
        }
    }

    /**
     * All three menus are hidden before the target is shown, which keeps at most one of them
     * visible; the mask is shown with it.
     */
    private fun popupMenu(rv: RecyclerView) {
        findViewById<RecyclerView>(R.id.rv_state)!!.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_sync)!!.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_sort)!!.visibility = View.GONE
        rv.visibility = View.VISIBLE
        rv.animation = AnimationUtils.loadAnimation(this, R.anim.stock_drop_down_menu_popup_in)
        findViewById<TextView>(R.id.mask_view)!!.run {
            visibility = View.VISIBLE
            animation = AnimationUtils.loadAnimation(this@CarStockListActivity, R.anim.stock_drop_down_menu_mask_in)
        }
    }

    /**
     * Also hides the mask, so callers that close several menus hide it once per visible menu.
     */
    private fun reboundMenu(rv: RecyclerView) {
        rv.visibility = View.GONE
        rv.animation = AnimationUtils.loadAnimation(this, R.anim.stock_drop_down_menu_popup_out)
        findViewById<TextView>(R.id.mask_view)!!.run {
            visibility = View.GONE
            animation = AnimationUtils.loadAnimation(this@CarStockListActivity, R.anim.stock_drop_down_menu_mask_out)
        }
    }

    /**
     * Mode.BOTH enables both gestures: pulling down reloads from the start through
     * updateDataWithRefresh, pulling up loads more through appendData. ll_no_data is shown when
     * the adapter is empty.
     */
    private fun initContentView() {
        val lv = findViewById<PullToRefreshRecyclerView>(R.id.refresh_recycler_view)!!
        val recyclerView = lv.refreshableView
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@CarStockListActivity)
            addItemDecoration(DividerItemDecoration(this@CarStockListActivity,
                    1,
                    R.drawable.stock_common_recycler_divider))
        }
        lv.run {
            mode = PullToRefreshBase.Mode.BOTH
            setEmptyView(this@CarStockListActivity.findViewById<LinearLayout>(R.id.ll_no_data))
            mAdapter = CarStockListAdapter(this@CarStockListActivity)
            mAdapter.setOnItemClickListener(object : CarStockListAdapter.OnItemClickListener {
                override fun onItemClick(item: CarStockListBean.ListItemBean) {
                    StockDetailActivity.Factory.startStockDetailActivity(this@CarStockListActivity, item.infoId, 29)
                }
            })
            adapter = mAdapter
            setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
                override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                    mPresenter.updateDataWithRefresh()
                }

                override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                    mPresenter.appendData()
                }
            })
        }
    }

    /**
     * Three sources are applied in order: the SynStatus extra, the StockStatus extra, then the
     * JSON bundle, so when both kinds are present the bundle's codes win. Each branch sets both
     * the presenter filter and the header label.
     */
    private fun parseIntent() {
        if (intent.hasExtra(ENTER_SYN_KEY)) {
            when (intent.getSerializableExtra(ENTER_SYN_KEY)) {
                SynStatus.NOT_SYN -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_unsync)
                    mPresenter.changeSync(SYNC_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_sync)!!.text = string
                }
                SynStatus.SUCC_SYB -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_sync_success)
                    mPresenter.changeSync(SYNC_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_sync)!!.text = string
                }
                SynStatus.FAIL_STOCK -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_sync_fail)
                    mPresenter.changeSync(SYNC_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_sync)!!.text = string
                }
            }
        }
        if (intent.hasExtra(ENTER_STOCK_KEY)) {
            when (intent.getSerializableExtra(ENTER_STOCK_KEY)) {
                StockStatus.ON_SALE -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_on_sale)
                    mPresenter.changeState(STATE_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_state)!!.text = string
                }
                StockStatus.SOLD_OUT -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_sold_out)
                    mPresenter.changeState(STATE_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_state)!!.text = string
                }
                StockStatus.QUIT_STOCK -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_cancel_stock)
                    mPresenter.changeState(STATE_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_state)!!.text = string
                }
            }
        }
        // The bundle holds a serializable object that is turned into JSON, read as
        // HbDefOptBaseBean, and its jumpParameter "condition" entry is parsed again as a
        // Condition.
        if (intent.hasExtra("intent_bundle")) {
            // The !! throws if the "intent_bundle" extra is present but is not a Bundle.
            val jsonObj = JsonParser.parseToJson(intent.getBundleExtra("intent_bundle")!!.getSerializable("intent_hyBaseBean"))
            val filterBean = JsonParser.parseToObj<HbDefOptBaseBean>(jsonObj, HbDefOptBaseBean::class.java)
            val json = filterBean.data?.jumpParameter?.get("condition")
            val condition = JsonParser.parseToObj<HbDefOptBaseBean.Condition>(json, HbDefOptBaseBean.Condition::class.java)
            val state = condition?.stockStatus
            val sync = condition?.synStatus
            // Condition codes are not the presenter's codes: they pick a label, and the label is
            // looked up in STATE_MENU_DATA. For example, stockStatus "2" gives the on-sale label,
            // which maps to "1". Null or any other value leaves the state filter unchanged.
            when (state) {
                "2" -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_on_sale)
                    mPresenter.changeState(STATE_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_state)!!.text = string
                }
                "3" -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_sold_out)
                    mPresenter.changeState(STATE_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_state)!!.text = string
                }
                "4" -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_cancel_stock)
                    mPresenter.changeState(STATE_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_state)!!.text = string
                }
            }
            // Sync codes go through labels the same way: synStatus "2" gives the unsynced label,
            // which SYNC_MENU_DATA maps to "3"; "3" maps to "1" and "4" maps to "2".
            when (sync) {
                "2" -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_unsync)
                    mPresenter.changeSync(SYNC_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_sync)!!.text = string
                }
                "3" -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_sync_success)
                    mPresenter.changeSync(SYNC_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_sync)!!.text = string
                }
                "4" -> {
                    val string = BaseApp.getInstance().getString(R.string.stock_manage_sync_fail)
                    mPresenter.changeSync(SYNC_MENU_DATA[string])
                    findViewById<TextView>(R.id.tv_sync)!!.text = string
                }
            }
        }
    }

    /**
     * An open drop-down menu takes the first back press and is closed; the activity finishes only
     * when no menu is visible.
     */
    override fun onBackPressed() {
        if (findViewById<RecyclerView>(R.id.rv_state)!!.visibility == View.VISIBLE
                || findViewById<RecyclerView>(R.id.rv_sync)!!.visibility == View.VISIBLE
                || findViewById<RecyclerView>(R.id.rv_sort)!!.visibility == View.VISIBLE) {
            resetMenu()
            val list = arrayOf(findViewById<RecyclerView>(R.id.rv_state)!!,
                    findViewById<RecyclerView>(R.id.rv_sync)!!,
                    findViewById<RecyclerView>(R.id.rv_sort)!!)
            list.filter { it.visibility == View.VISIBLE }.forEach { reboundMenu(it) }
            return
        }
        super.onBackPressed()
    }

    /**
     * Every result goes to the presenter, which decides what to do with the filter screen's
     * answer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun createPresenter(): CarStockListPresenter = CarStockListPresenter(this)

    /**
     * Replaces the adapter contents; used for first loads and pull-down refreshes.
     */
    override fun updateList(data: List<CarStockListBean.ListItemBean>) {
        mAdapter.refreshData(data)
    }

    /**
     * Adds rows after the current ones; used for pull-up paging.
     */
    override fun appendList(data: List<CarStockListBean.ListItemBean>) {
        mAdapter.appendData(data)
    }

    override fun showErrorMsg(errorMsg: String?) {
        WBToast.make(this, errorMsg, Style.FAIL).show()
    }

    /**
     * Ends the pull-to-refresh indicator; the presenter has to call this after each load, or the
     * spinner stays up.
     */
    override fun cancelRefresh() {
        findViewById<PullToRefreshRecyclerView>(R.id.refresh_recycler_view)!!.onRefreshComplete()
    }

    companion object {

        /**
         * Passed to the filter screen and matched against it in the presenter's onActivityResult.
         */
        const val FILTER_REQUEST_CODE = 0x1

        /**
         * Packed ARGB color ints written as negative literals because the alpha byte sets the sign
         * bit.
         */
        const val MENU_SELECTED_COLOR = -0xaad2
        const val MENU_UNSELECTED_COLOR = -0x99999a

        /**
         * Labels are read from resources when the companion is first loaded, so BaseApp must
         * already have its instance. mapOf keeps insertion order, which makes the null "all" entry
         * the first key the menu code relies on; two labels with equal text would collapse into
         * one entry.
         */
        val STATE_MENU_DATA: Map<String, String?> = mapOf(
                BaseApp.getInstance().getString(R.string.stock_manage_all) to null,
                BaseApp.getInstance().getString(R.string.stock_manage_on_sale) to "1",
                BaseApp.getInstance().getString(R.string.stock_manage_sold_out) to "2",
                BaseApp.getInstance().getString(R.string.stock_manage_cancel_stock) to "0")

        /**
         * The first key is the unlimited entry with a null code; the other three labels map to the
         * presenter's sync codes.
         */
        val SYNC_MENU_DATA: Map<String, String?> = mapOf(
                BaseApp.getInstance().getString(R.string.stock_manage_unlimited) to null,
                BaseApp.getInstance().getString(R.string.stock_manage_unsync) to "3",
                BaseApp.getInstance().getString(R.string.stock_manage_sync_success) to "1",
                BaseApp.getInstance().getString(R.string.stock_manage_sync_fail) to "2")

        /**
         * Values are sort codes sent to the presenter through changeSort.
         */
        val SORT_MENU_DATA: Map<String, String> = mapOf(
                BaseApp.getInstance().getString(R.string.stock_manage_in_stock_shortest) to "addDate_desc",
                BaseApp.getInstance().getString(R.string.stock_manage_in_stock_longest) to "addDate_asc",
                BaseApp.getInstance().getString(R.string.stock_manage_price_lowest) to "price_asc",
                BaseApp.getInstance().getString(R.string.stock_manage_price_highest) to "price_desc")

        /**
         * Up arrow for the open header, down arrow for closed ones.
         */
        val MENU_SELECTED_ICON = R.drawable.ic_arrow_up
        val MENU_UNSELECTED_ICON = R.drawable.ic_arrow_down

        /**
         * Both overloads always send both enums; passing ALL_STOCK for either one leaves that
         * filter unchanged in parseIntent.
         */
        fun jumpToThisActivity(context: Context, synStatus: SynStatus, stockStatus: StockStatus) {
            val intent = Intent(context, CarStockListActivity::class.java).apply {
                putExtra(ENTER_SYN_KEY, synStatus)
                putExtra(ENTER_STOCK_KEY, stockStatus)
            }
            context.startActivity(intent)
        }

        /**
         * Starts the list for a result, so the caller receives it in onActivityResult under the
         * given requestCode.
         */
        fun jumpToThisActivity(context: Activity, synStatus: SynStatus, stockStatus: StockStatus, requestCode: Int) {
            val intent = Intent(context, CarStockListActivity::class.java).apply {
                putExtra(ENTER_SYN_KEY, synStatus)
                putExtra(ENTER_STOCK_KEY, stockStatus)
            }
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Extra keys shared by jumpToThisActivity and parseIntent; both sides must use the same
         * strings.
         */
        const val ENTER_SYN_KEY = "enter_syn_type"
        const val ENTER_STOCK_KEY = "enter_stock_type"
    }
}
