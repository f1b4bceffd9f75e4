package car.wuba.saas.clue.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.R
import car.wuba.saas.ui.headerview.HeaderView
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 采购车源页-车源列表: the wholesale car sources of one merchant (merId), a page at a time.
 */
class WholesaleListActivity : BaseActivity<WholesaleListPresenter, IWholesaleListView>(), IWholesaleListView {

    private val varyViewHelperController by lazy {
        WhiteBGViewHelper(findViewById<RecyclerView>(R.id.rv_wholesale_list)!!)
    }

    override fun createPresenter(): WholesaleListPresenter = WholesaleListPresenter()

    override fun getLayoutId(): Int = R.layout.clue_wholesale_list_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<HeaderView>(R.id.hv_wholesale)!!.apply {
            setTitleText("批发车源")
            setBackClickListener { finish() }
        }
        with(findViewById<RecyclerView>(R.id.rv_wholesale_list)!!) {
            layoutManager = LinearLayoutManager(context)
            adapter = mPresenter.listAdapter
        }
        with(refreshLayout) {
            setOnRefreshListener(mPresenter)
            setOnLoadMoreListener(mPresenter)
        }
        mPresenter.loadData(1)
    }

    override val carType: String
        get() = "3"

    override val viewContext: Context
        get() = this

    override val viewCtrl: WhiteBGViewHelper
        get() = varyViewHelperController

    /** No more pages: loading more is turned off. */
    override fun hideButton() {
        refreshLayout.setEnableLoadMore(false)
    }

    override val merId: String
        get() = intent.getStringExtra(MER_ID) ?: ""

    override val refreshLayout: SmartRefreshLayout
        get() = findViewById(R.id.refreshLayout)!!

    companion object {
        const val MER_ID = "merId"

        @JvmStatic
        fun jump(activity: Activity, merId: String) {
            val intent = Intent(activity, WholesaleListActivity::class.java)
            intent.putExtra(MER_ID, merId)
            activity.startActivity(intent)
        }
    }
}
