/*
 * Shows the detail screen for one stock car and hands all loading and click handling to
 * StockDetailPresenter, which calls back into the view methods here to fill in the screen.
 * onCreate inflates the layout and wires the listeners, and onStart asks the presenter to reload
 * the car data. The presenter's callbacks build the photo adapter, fill in the title, price and
 * operation texts, and switch between the three stock states. The current state is kept as an
 * index in stockStateText's tag, which getCurrentState reads back. Because of that, one of the
 * changeTo methods must run before getCurrentState is called.
 */
package car.wuba.saas.stock.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.stock.R
import car.wuba.saas.stock.adapter.StockDetailPhotoAdapter
import car.wuba.saas.stock.contact.StockDetail
import car.wuba.saas.stock.model.StockDetailBean
import car.wuba.saas.stock.presenter.StockDetailPresenter
import car.wuba.saas.ui.pulltorefreshview.view.DividerItemDecoration
import kotlinx.android.synthetic.main.stock_detail_layout.*

/**
 * desc   : 库存详情页面
 */
class StockDetailActivity : BaseActivity<StockDetailPresenter, StockDetail.StockDetailView>(), StockDetail.StockDetailView {

    override fun createPresenter(): StockDetailPresenter = StockDetailPresenter()

    companion object Factory {
        private val KEY_ID = "key_id"
        private val KEY_CATE_ID = "key_cateId"
        // The index of each label is the state code: changeToRefund uses 0, changeToUnSell uses 1
        // and changeToSold uses 2. The same index is written into stockStateText.tag.
        private val STATE_LIST = arrayOf("退库", "在售", "已售")
        // This is the only shown place that puts KEY_ID into the intent, and getInfoId depends on
        // it being there.
        fun startStockDetailActivity(ctx: Context, id: String,cateId: Int) {
            val intent = Intent(ctx, StockDetailActivity::class.java)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(KEY_CATE_ID, cateId)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_detail_layout)
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the presenter, so screens started from here report back through
        // it.
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    private fun initViews() {
        // The photo strip scrolls horizontally and uses a custom drawable as the divider between
        // photos.
        carPhotosView.addItemDecoration(DividerItemDecoration(this, 0,R.drawable.stock_car_photo_list_divider))
        carPhotosView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        headerView.setRightClickListener(View.OnClickListener {
            mPresenter.doModifyCarInfo()
        })
        // Most tappable rows share doViewClick and pass the clicked view itself, leaving the
        // presenter to work out which row was tapped.
        soldFormView.setOnClickListener {
            mPresenter.doViewClick(it)
        }

        stockStateView.setOnClickListener {
            mPresenter.doViewClick(it)
        }

        synchStateView.setOnClickListener {
            mPresenter.doViewClick(it)
        }
        cjq.setOnClickListener {
            mPresenter.doViewClick(it)
        }

        carPriceView.setOnClickListener {
            mPresenter.doViewClick(it)
        }

        maintainView.setOnClickListener {
            mPresenter.doViewClick(it)
        }

        wxmarketing.setOnClickListener {
            mPresenter.doViewClick(it)
        }

        detectionView.setOnClickListener {
            mPresenter.doViewClick(it)
        }

        moneyWarningView.setOnClickListener {
            mPresenter.doViewClick(it)
        }

        disposeWarningView.setOnClickListener {
            mPresenter.doViewClick(it)
        }

        crmView.setOnClickListener {
            mPresenter.doViewClick(it)
        }

        carNeedView.setOnClickListener {
            mPresenter.doViewClick(it)
        }

    }

    override fun onStart() {
        super.onStart()
        // Reloads every time the screen becomes visible, so edits made on screens opened from here
        // appear on return.
        loadViewData()
    }

    private fun loadViewData() {
        mPresenter.loadCarInfoData()
    }

    private var adapter: StockDetailPhotoAdapter? = null
    // Must only be called after bannerAdapter has run; before that the field is null and !!
    // throws.
    override fun getDetialAdapter(): StockDetailPhotoAdapter {
        return adapter!!
    }

    override fun bannerAdapter(banners: List<String>, spdz: String?) {
        adapter = StockDetailPhotoAdapter(banners, spdz)
        carPhotosView.adapter = adapter
    }

    override fun bindWXMarketingPicData(pick: String?) {
        // The data is stored in the view's tag, so it travels with the view that the click
        // listener passes to doViewClick.
        wxmarketing.tag = pick
    }

    override fun changeToUnSell() {
        stockStateText.text = STATE_LIST[1]
        stockStateText.tag = 1
        soldFormView.visibility = View.GONE
        stockStateIcon.visibility = View.VISIBLE
        carSoldIcon.visibility = View.GONE
        synchStateView.isClickable = true
    }

    override fun changeToSold() {
        carSoldIcon.visibility = View.VISIBLE
        soldFormView.visibility = View.VISIBLE
        stockStateIcon.visibility = View.GONE
        stockStateText.text = STATE_LIST[2]
        stockStateText.tag = 2
        // Once the car is sold its stock state can no longer be tapped, and both warning texts are
        // cleared.
        stockStateView.isClickable = false
        synchStateView.isClickable = true
        moneyWarningText.text = ""
        disposeWarningText.text = ""
    }

    override fun changeToRefund() {
        stockStateText.text = STATE_LIST[0]
        stockStateText.tag = 0
        soldFormView.visibility = View.GONE
        stockStateIcon.visibility = View.VISIBLE
        carSoldIcon.visibility = View.GONE
        synchStateView.isClickable = true
        moneyWarningText.text = ""
        disposeWarningText.text = ""
    }

    override fun updateCarInfo(data: StockDetailBean.StockDetailInner) {
        contentLayout.visibility = View.VISIBLE
        titleText.text = data.title
        carInfoText.text = getSubTitleText(data)
        carMoneyText.text = getMoneyLabelText(data)
        soldLabel.text = data.sellPrompt
    }

    override fun updateOperationState(inner: StockDetailBean.StockDetailInner?) {
        syncStateText.text = inner?.syncResult
        // A value of "-1" means no warning and blanks the text; a null inner also yields null
        // text.
        moneyWarningText.text = if(inner?.priceWarn == "-1") "" else inner?.priceWarn
        disposeWarningText.text = if(inner?.operationWarn == "-1") "" else inner?.operationWarn
        // A null or "0" customer count shows nothing; for example, "3" shows as "3人".
        crmText.text = if(inner?.matchCustomer == null || inner?.matchCustomer == "0") "" else "${inner?.matchCustomer}人"
        // Only "1" and "2" map to labels and any other value blanks the text; a null checkState
        // leaves the previous text unchanged.
        inner?.checkState?.let {
            detectionText.text = when(inner.checkState) {
                "1" -> {
                    "已检测"
                }
                "2" -> {
                    "未检测"
                }
                else -> {
                    ""
                }
            }
        }
    }

    override fun updateMoneyWarning(warning: String?) {
        moneyWarningText.text = warning
    }

    override fun updateDisposeWarning(warning: String?) {
        disposeWarningText.text = warning
    }

    private fun getSubTitleText(inner: StockDetailBean.StockDetailInner): String {

        // Each part is dropped together with its separator when it is empty, but the stock age
        // always appears and defaults to 0. For example, an empty color and buytime, rundistance
        // "3.5" and an empty age give "3.5万公里 库龄0天".
        return (if (TextUtils.isEmpty(inner.color)) "" else "${inner.color}/") +
                (if (TextUtils.isEmpty(inner.buytime)) "" else "${inner.buytime}/") +
                (if (TextUtils.isEmpty(inner.rundistance)) "" else "${inner.rundistance}万公里") +
                " 库龄" + (if (TextUtils.isEmpty(inner.age)) "0" else inner.age) + "天"
    }

    private fun getMoneyLabelText(inner: StockDetailBean.StockDetailInner): SpannableString {

        // An empty price is shown as "0".
        val price = if (TextUtils.isEmpty(inner.price)) "0" else inner.price
        // Only this exact code string selects the first label; any other value, or none, selects
        // the second.
        val guofufei = if (inner.guofufeiyong.equals("553663")) "含过户费" else "不含过户费"
        val spanString = SpannableString("$price" + "万元$guofufei")
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.color_999999))
        // Both spans start just after the first "元" and run to the end, so only the transfer-fee
        // label is greyed and shrunk. For example, "12.5万元不含过户费" has "元" at index 5, so the span
        // covers index 6 to the end.
        spanString.setSpan(colorSpan, spanString.toString().indexOf("元", 0, false) + 1, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val sizeSpan = RelativeSizeSpan(0.8f)
        spanString.setSpan(sizeSpan, spanString.toString().indexOf("元", 0, false) + 1, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spanString
    }

    override fun getContext(): Context = this

    override fun getStateList(): Array<String> = STATE_LIST

    override fun getInfoId(): String = intent.getStringExtra(KEY_ID)!!

    override fun onStartLoading() {
        setOnBusy(true)
    }

    override fun onFinishLoading() {
        setOnBusy(false)
    }

    // This throws if no changeTo method has set the tag yet.
    override fun getCurrentState(): Int = stockStateText.tag as Int

    override fun getCateId(): Int = intent.getIntExtra(KEY_CATE_ID,0)

    override fun getDispCateId(): String {
        return ""
    }

    override fun getDispLocalId(): String {
        return ""
    }
}
