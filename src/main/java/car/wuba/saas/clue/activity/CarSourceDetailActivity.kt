package car.wuba.saas.clue.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.CSDetailAdapter
import car.wuba.saas.clue.adapter.HeaderTabNavigatorAdapter
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.HeaderItemModel
import car.wuba.saas.clue.callback.CSDTabItem
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.clue.view.ClueBidDialog
import car.wuba.saas.tools.StringUtils
import car.wuba.saas.ui.headerview.HeaderView
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import com.alibaba.fastjson.JSON
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 采购车源页-车源详情页: the detail of one car source, opened by the router with the route's
 * data ({"infoId": ..., "carType": ...}). The presenter asks the server for the detail's areas when
 * the screen is created; the header shows the pictures (and video), the list the areas, the tabs
 * jump to them, and the bottom bar collects, chats, calls, bids or opens the third party's page as
 * the car type allows.
 */
class CarSourceDetailActivity : BaseActivity<CarSourceDetailPresenter, ICarSourceDetailView>(), ICarSourceDetailView {

    /** The header's pictures take taps (open the player or the photo browser) while it is shown. */
    var headerOpened = true

    val tabFragmentContainerHelper: FragmentContainerHelper by lazy(CarSourceDetailTabFragmentContainerHelperInitializer)
    private val fragmentContainerHelper: FragmentContainerHelper by lazy(CarSourceDetailFragmentContainerHelperInitializer)
    private val tabAdapter: CarSourceDetailCommonNavigatorAdapter by lazy(CarSourceDetailCommonNavigatorAdapterInitializer(this))
    private val headerTabAdapter: CarSourceDetailTabNavigatorAdapter by lazy(CarSourceDetailTabNavigatorAdapterInitializer(this))
    private val headerAdapter: CarSourceDetailHeaderItemAdapter by lazy(CarSourceDetailHeaderAdapterInitializer(this))
    private val detailAdapter by lazy { CSDetailAdapter(this) }
    private val viewHelper by lazy {
        WhiteBGViewHelper(findViewById<View>(R.id.ll_car_source_detail_content)!!)
    }

    override fun createPresenter(): CarSourceDetailPresenter = CarSourceDetailPresenter()

    override fun getLayoutId(): Int = R.layout.clue_car_source_detail_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<HeaderView>(R.id.hv_car_source_detail)!!.apply {
            setTitleText("车源详情")
            setBackClickListener { finish() }
        }
        findViewById<MagicIndicator>(R.id.mi_car_source_detail_tab)!!.let {
            it.navigator = CommonNavigator(this).apply { adapter = tabAdapter }
            fragmentContainerHelper.attachMagicIndicator(it)
        }
        findViewById<MagicIndicator>(R.id.mi_car_source_detail_header_tab)!!.let {
            it.navigator = CommonNavigator(this).apply { adapter = headerTabAdapter }
            tabFragmentContainerHelper.attachMagicIndicator(it)
        }
        with(findViewById<RecyclerView>(R.id.rv_car_source_detail_header)!!) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = headerAdapter
        }
        with(findViewById<RecyclerView>(R.id.rv_car_source_detail)!!) {
            layoutManager = LinearLayoutManager(context)
            detailAdapter.setCarSourceType(carType)
            adapter = detailAdapter
        }
        findViewById<View>(R.id.tv_car_source_collection)!!.setOnClickListener { mPresenter.doCollection() }
        // The presenter asks for the detail when this screen's lifecycle reaches ON_CREATE.
        lifecycle.addObserver(mPresenter)
    }

    /** A tab's index is its area's position in the list. */
    fun scrollToPosition(index: Int) {
        fragmentContainerHelper.handlePageSelected(tabAdapter.indicatorList.indexOfFirst { (it as CSDTabItem).index == index })
        (findViewById<RecyclerView>(R.id.rv_car_source_detail)!!.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(index, 0)
    }

    override fun setHeaderData(tabList: ArrayList<HeaderTabNavigatorAdapter.Tab>, dataList: ArrayList<HeaderItemModel>) {
        headerTabAdapter.titles = tabList
        headerTabAdapter.notifyDataSetChanged()
        headerAdapter.data = dataList
        headerAdapter.notifyDataSetChanged()
    }

    override fun setTabData(arrayList: List<CSDTabItem>) {
        tabAdapter.indicatorList = arrayList
        tabAdapter.notifyDataSetChanged()
    }

    override fun setDetailData(detailData: List<CarSourceItemModel>) {
        detailAdapter.data = detailData
        detailAdapter.notifyDataSetChanged()
    }

    override fun insertItemData(targetIndex: Int, detailList: List<CarSourceItemModel>) {
        detailAdapter.data = detailList
        detailAdapter.notifyItemInserted(targetIndex)
    }

    override fun onLoadComplete() {
        viewHelper.restore()
    }

    override fun showEmptyView() {
        viewHelper.showEmpty("暂无车源详情", null)
    }

    override fun changeCollection(collectioned: Boolean) {
        findViewById<TextView>(R.id.tv_car_source_collection)!!.text = if (collectioned) "已收藏" else "收藏"
    }

    override fun onLoading() {
        viewHelper.showLoading("加载中")
    }

    override fun prepareJumpThirdPlatform(b: Boolean, thirdUrl: String) {
        findViewById<TextView>(R.id.tv_car_source_third)!!.apply {
            visibility = if (b) View.VISIBLE else View.GONE
            setOnClickListener(CarSourceDetailJumpThirdPlatformClickListener(this, b, thirdUrl))
        }
    }

    override fun prepareCallOwner(b: Boolean, phone: String) {
        findViewById<TextView>(R.id.tv_car_source_call)!!.apply {
            visibility = if (b) View.VISIBLE else View.GONE
            // phone is where the owner's 400 number is asked for.
            setOnClickListener {
                if (StringUtils.isEmpty(phone)) onOptionFailView("获取电话失败") else mPresenter.getPhoneNumber(phone)
            }
        }
    }

    override fun callPhone(phoneNumber: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    override fun changeWChat(b: Boolean, userId: String) {
        findViewById<TextView>(R.id.tv_car_source_wchat)!!.apply {
            visibility = if (b) View.VISIBLE else View.GONE
            setOnClickListener(CarSourceDetailChangeWChatClickListener(this, this@CarSourceDetailActivity, b, userId))
        }
    }

    override fun onOptionFailView(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onOptionSuccess(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun prepareBidBtn(b: Boolean) {
        findViewById<TextView>(R.id.tv_car_source_bid)!!.apply {
            visibility = if (b) View.VISIBLE else View.GONE
            setOnClickListener {
                if (mPresenter.hasOffered) {
                    onOptionFailView("您已出过价")
                } else {
                    ClueBidDialog(this@CarSourceDetailActivity).apply { setActionInterceptor(mPresenter) }.show()
                }
            }
        }
    }

    override val viewContext: Context
        get() = this

    override val infoId: String
        get() = intent.getStringExtra(INFO_ID) ?: ""

    override val carType: String
        get() = intent.getStringExtra(CAR_TYPE) ?: "1"

    companion object {
        const val INFO_ID = "infoId"
        const val CAR_TYPE = "carType"

        @JvmStatic
        fun jump(activity: Activity, data: String?) {
            val params = try {
                JSON.parseObject(data)
            } catch (e: Exception) {
                null
            }
            val intent = Intent(activity, CarSourceDetailActivity::class.java)
            intent.putExtra(INFO_ID, params?.getString(INFO_ID))
            intent.putExtra(CAR_TYPE, params?.getString(CAR_TYPE))
            activity.startActivity(intent)
        }
    }
}
