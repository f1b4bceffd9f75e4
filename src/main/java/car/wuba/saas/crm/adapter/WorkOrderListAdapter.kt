/*
 * Binds a list of work-order beans to RecyclerView rows, one item layout per row, with a follow-up
 * record section looked up from the same root view. setData and addData fill the backing list but
 * never notify the RecyclerView, so the caller must do that. onBindViewHolder runs a fixed chain
 * of show helpers, and later helpers can override visibility set by earlier ones. The arrival and
 * deal buttons report choices through WorkOrderListPresenter.updateOrderSaleType. The phone
 * callback is handed to each row's button adapter when the row is bound. The context is cast to
 * Activity for event tracking, so it must be an Activity.
 */
package car.wuba.saas.crm.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.crm.R
import car.wuba.saas.crm.WorkOrderTagAdapter
import car.wuba.saas.crm.common.ClickUtils
import car.wuba.saas.crm.common.GetRealPhoneClickListener.GetPhoneCallback
import car.wuba.saas.crm.common.GlideDisplayerUtils
import car.wuba.saas.crm.databinding.ItemWorkOrderListBinding
import car.wuba.saas.crm.databinding.ItemWorkOrderListRecordBinding
import car.wuba.saas.crm.model.WorkOrderListBean.RespDataBean
import car.wuba.saas.crm.presenter.WorkOrderListPresenter
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.router.Router

import kotlin.math.roundToInt

class WorkOrderListAdapter(val context: Context, var mPresenter: WorkOrderListPresenter) : RecyclerView.Adapter<WorkOrderListAdapter.ViewHolder>() {
    private val TAG = "WorkOrderListAdapter"
    /**
     * Loaded from assets once, the first time a phone number is shown, then shared by every row.
     */
    private val typeface: Typeface by lazy {
        Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")
    }

    private var getPhoneCallback: GetPhoneCallback? = null
    /**
     * Live backing list; getData returns this same instance, not a copy.
     */
    private val mList: ArrayList<RespDataBean.DataBean> by lazy {
        ArrayList()
    }

    /**
     * Replaces the contents in place; notifying the RecyclerView is left to the caller.
     */
    fun setData(list: List<RespDataBean.DataBean>) {
        mList.clear()
        addData(list)
    }

    /**
     * Reverses each bean's appButtons in place to pair with reverseLayout in showButtonList. For
     * example, [A,B,C] becomes [C,B,A], which the reversed layout draws as A B C, packed against
     * the right edge. Passing the same bean objects again flips them back.
     */
    fun addData(list: List<RespDataBean.DataBean>) {
        list.forEach {
            it.appButtons = it.appButtons.reversed()
        }
        mList.addAll(list)
    }

    /**
     * Read back by the caller; the adapter itself uses the field only in showButtonList.
     */
    fun getGetPhoneCallback(): GetPhoneCallback? {
        return getPhoneCallback
    }

    /**
     * Only rows bound after this call receive the new callback, because each row's button adapter
     * captures it at bind time.
     */
    fun setGetPhoneCallback(getPhoneCallback: GetPhoneCallback?) {
        this.getPhoneCallback = getPhoneCallback
    }

    fun getData() = mList
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWorkOrderListBinding.inflate(LayoutInflater.from(context), parent, false)
        // The record binding looks up its views inside the item's root, so the record layout must
        // be part of the item layout.
        return ViewHolder(binding, ItemWorkOrderListRecordBinding.bind(binding.root))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mList[position] ?: return
        // Sends the show event on every bind, so a row scrolled back into view is tracked again.
        WMDAUtils.trackEvent(context as Activity, data.wmdaEventShow)
        showClosedUI(holder.binding, data.isDealStatus)
        showUserName(holder.binding, data)
        showPhone(holder.binding, data)
        showListType(holder.binding, data)
        showCarInfo(holder.binding, data)
        showListRecord(holder.recordBinding, data)
        showExpectTime(holder.binding, data)
        // Must run after showExpectTime: when the customer has already arrived, it hides the time
        // views that showExpectTime may just have made visible.
        showToShopAndDealInfo(holder.binding, data)
        showListTag(holder.binding, data)
        showButtonList(holder.binding, data)
        onItemClick(holder.binding, data)
    }

    /**
     * A closed row shows the closed overlay and the gold group; showButtonList separately hides
     * its buttons.
     */
    private fun showClosedUI(binding: ItemWorkOrderListBinding, closed: Boolean) {
        binding.rlClosed.visibility = if (closed) View.VISIBLE else View.GONE
        binding.groupGold.visibility = if (closed) View.VISIBLE else View.GONE
    }

    /**
     * Hides the whole panel when comeStoreType is 0 or both arrival and deal are recorded.
     * Otherwise it asks about arrival or, once arrived, about the deal. Both buttons are reset to
     * unchecked on every bind because row views are recycled.
     */
    private fun showToShopAndDealInfo(binding: ItemWorkOrderListBinding, data: RespDataBean.DataBean) {
        if (data.comeStoreType == 0 || (data.isHasInToShop && data.isHasDeal)) {
            binding.clBdContent.visibility = View.GONE
            return
        }

        if (data.isHasInToShop) {
            binding.tvTimeName.visibility = View.GONE
            binding.tvTimeValue.visibility = View.GONE
        }
        binding.tvWorkState.text = if (data.isHasInToShop) "客户成交情况:" else "客户到店情况:"
        binding.btnYes.text = if (data.isHasInToShop) "已成交" else "已到店"
        binding.btnNo.text = if (data.isHasInToShop) "未成交" else "未到店"
        binding.btnYes.setBackgroundResource(R.drawable.crm_bg_stock_select_unchecked)
        binding.btnNo.setBackgroundResource(R.drawable.crm_bg_stock_select_unchecked)
        binding.btnYes.setTextColor(Color.parseColor("#333333"))
        binding.btnNo.setTextColor(Color.parseColor("#333333"))

        binding.btnYes.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            binding.btnYes.setBackgroundResource(R.drawable.crm_bg_stock_select_checked_ff552e)
            binding.btnYes.setTextColor(Color.parseColor("#FFFFFF"))
            buttonChangeToNext(true, data)
        }

        binding.btnNo.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            binding.btnNo.setBackgroundResource(R.drawable.crm_bg_stock_select_checked_ff552e)
            binding.btnNo.setTextColor(Color.parseColor("#FFFFFF"))
            buttonChangeToNext(false, data)
        }

        binding.clBdContent.visibility = View.VISIBLE
    }

    /**
     * Only the field under question changes; the other is resent unchanged. Not yet arrived and
     * tapping Yes sends storeType 1 with the existing saleType. Already arrived and tapping No
     * sends saleType 0 with the existing comeStoreType.
     */
    private fun buttonChangeToNext(next: Boolean, data: RespDataBean.DataBean) {
        val storeType = if (data.isHasInToShop) {
            data.comeStoreType
        } else {
            if (next) 1 else 0
        }
        val saleType = if (data.isHasInToShop) {
            if (next) 1 else 0
        } else {
            data.saleType
        }
        mPresenter.updateOrderSaleType(data.orderId, saleType, storeType)
    }

    /**
     * Time views are shown only for a non-empty comeStoreTime.
     */
    private fun showExpectTime(binding: ItemWorkOrderListBinding, data: RespDataBean.DataBean) {
        if (data.comeStoreTime.isNullOrEmpty()) {
            binding.tvTimeName.visibility = View.GONE
            binding.tvTimeValue.visibility = View.GONE
        } else {
            binding.tvTimeName.visibility = View.VISIBLE
            binding.tvTimeValue.visibility = View.VISIBLE
            binding.tvTimeValue.text = data.comeStoreTime
        }
    }


    private fun showUserName(binding: ItemWorkOrderListBinding, data: RespDataBean.DataBean) {
        binding.tvUserName.text = data.getName()
        // Overwrites the plain text just set with a version cut to fit 90dp.
        setEllipsize(binding.tvUserName, data.getName(), 90f)
    }

    private fun setEllipsize(view: TextView, text: CharSequence?, dp: Float) {
        // TextUtils.ellipsize measures with the view's own paint and truncates at the end. On a
        // density of 3, 90dp becomes a 270px limit.
        val ellipsize = TextUtils.ellipsize(text, view.paint, dp2px(view.context, dp).toFloat(), TextUtils.TruncateAt.END)
        view.text = ellipsize
    }

    /**
     * dp和px转换
     */
    private fun dp2px(context: Context?, dpValue: Float): Int {
        // With no context the width is 0.
        if (context == null) {
            return 0
        }
        // For example, 90dp at density 2.75 gives 247.5, which roundToInt turns into 248.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics).roundToInt()
    }


    private fun showPhone(binding: ItemWorkOrderListBinding, data: RespDataBean.DataBean) {
        binding.tvPhone.typeface = typeface
        binding.tvPhone.text = data.getPhone()
    }

    private fun showListType(binding: ItemWorkOrderListBinding, data: RespDataBean.DataBean) {
        // The label stays hidden when there is no description, when either colour is empty, or
        // when parsing fails.
        data.followTypeDesc ?: run {
            binding.tvType.visibility = View.GONE
            return
        }
        if (data.followTypeDesc.backgroundColor.isNullOrEmpty() || data.followTypeDesc.fontColor.isNullOrEmpty()) {
            binding.tvType.visibility = View.GONE
            return
        }
        binding.tvType.text = data.followTypeDesc.context
        // Color.parseColor throws on malformed colour strings; the catch falls back to a hidden
        // label.
        try {
            binding.cardType.setCardBackgroundColor(Color.parseColor(data.followTypeDesc.backgroundColor))
            binding.tvType.setTextColor(Color.parseColor(data.followTypeDesc.fontColor))
            binding.tvType.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            binding.tvType.visibility = View.GONE
            Log.e(TAG, "showListType: e = $e")
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    private fun showListTag(binding: ItemWorkOrderListBinding, data: RespDataBean.DataBean) {
        // A new layout manager and tag adapter are set on every bind, so recycled rows never show
        // the previous row's tags.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.listTag.layoutManager = layoutManager

        // Recycled RecyclerViews keep their decorations, so the divider is added only once; adding
        // it on every bind would stack dividers.
        if (binding.listTag.itemDecorationCount == 0) {
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_work_order_list_divider2)!!)
            binding.listTag.addItemDecoration(dividerItemDecoration)
        }
        binding.listTag.adapter = WorkOrderTagAdapter(context, data.customerTag)
    }

    private fun showCarInfo(binding: ItemWorkOrderListBinding, data: RespDataBean.DataBean) {
        // Image, title and details all come from customerLookCar; the image loads through the
        // gallery displayer.
        val customerLookCar = data.customerLookCar
        //车图片
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(binding.ivCarImg, customerLookCar.carSourceImg)
        //车名称
        binding.tvCarName.text = customerLookCar.carSourceTitle
        //车信息
        binding.tvCarInfo.text = customerLookCar.carDetail

    }


    private fun showListRecord(binding: ItemWorkOrderListRecordBinding, data: RespDataBean.DataBean) {
        // The follow-up block is shown only when a call log exists.
        binding.tvTopType.text = "跟进"
        if (data.callLog == null) {
            binding.clTop.visibility = View.GONE
        } else {
            binding.clTop.visibility = View.VISIBLE
            //内容
            binding.tvTopContent.text = data.callLog.logContext
            //时间
            binding.tvTopTime.text = data.callLog.callTime
        }

    }

    private fun showButtonList(binding: ItemWorkOrderListBinding, data: RespDataBean.DataBean) {
        //按钮列表
        if (data.isDealStatus) {
            binding.buttonList.visibility = View.INVISIBLE
        } else if (data.appButtons.isNullOrEmpty()) {
            binding.buttonList.visibility = View.GONE
        } else {
            binding.buttonList.visibility = View.VISIBLE
            val layoutManagerBtn = LinearLayoutManager(context)
            layoutManagerBtn.orientation = LinearLayoutManager.HORIZONTAL
            // Pairs with the reversal in addData so buttons keep their original order but align to
            // the right.
            layoutManagerBtn.reverseLayout = true
            binding.buttonList.layoutManager = layoutManagerBtn
            binding.buttonList.adapter = WorkOrderButtonListAdapter(context, data, getPhoneCallback)
        }
    }


    private fun onItemClick(binding: ItemWorkOrderListBinding, data: RespDataBean.DataBean) {
        // The listener is replaced on every bind so it captures the current row's bean. It tracks
        // the click, then routes only when clickUrl is non-empty.
        binding.root.setOnClickListener {
            WMDAUtils.trackEvent(context as Activity, data.wmdaEventClick)
            if (!data.clickUrl.isNullOrEmpty()) {
                Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", data.clickUrl)
            }
        }
    }

    /**
     * Holds both bindings so bind helpers reach the item views and the record views without extra
     * lookups.
     */
    class ViewHolder(val binding: ItemWorkOrderListBinding, val recordBinding: ItemWorkOrderListRecordBinding) : RecyclerView.ViewHolder(binding.root)
}
