/*
 * Renders a list of sales-lead orders in a RecyclerView, one card per bean in mList. Each bind
 * fills the name, phone, tag, car, call record, expected visit time, visit/deal status toggle,
 * source remark and a nested row of action buttons, then wires the card click. Toggle taps go to
 * mPresenter.updateOrderSaleType, and card clicks go through Router. setData and addData only
 * change mList and never notify the RecyclerView, so the caller must refresh it. getPhoneCallback
 * is read at bind time, so it must be set before rows are bound.
 */
package car.wuba.saas.crm.liuzi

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.crm.R
import car.wuba.saas.crm.common.ClickUtils
import car.wuba.saas.crm.common.GlideDisplayerUtils
import car.wuba.saas.crm.databinding.ItemLiuziOrderListBinding
import car.wuba.saas.crm.databinding.ItemLiuziOrderListRecordBinding
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.router.Router
import kotlin.math.roundToInt

/**
 * context is cast to Activity on every bind and every card click, so it must be an Activity.
 */
class LiuZiOrderListAdapter(val context: Context, var mPresenter: LiuZiOrderListPresenter) : RecyclerView.Adapter<LiuZiOrderListAdapter.ViewHolder>() {


    private val TAG = "LiuZiOrderListAdapter"

    /**
     * Loaded from assets on the first phone bind, then shared by every row.
     */
    private val typeface by lazy {
        Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")
    }

    private val mList by lazy {
        ArrayList<LiuZiListBean.RespDataBean.DataBean>()
    }

    /**
     * Replaces the contents by clearing and reusing addData, so the button reversal also applies
     * here.
     */
    fun setData(list: List<LiuZiListBean.RespDataBean.DataBean>) {
        mList.clear()
        addData(list)
    }

    /**
     * Reverses each bean's appButtons in place, which pairs with reverseLayout in showButtonList.
     * For example, [A, B, C] is stored as [C, B, A]; laid out from the end, the row reads A, B, C
     * left to right, aligned to the right. A bean passed in twice is flipped back to its first
     * order.
     */
    fun addData(list: List<LiuZiListBean.RespDataBean.DataBean>) {
        list.forEach {
            it.appButtons = it.appButtons.reversed()
        }
        mList.addAll(list)
    }

    /**
     * Returns mList itself, so edits by the caller change what the adapter shows.
     */
    fun getData() = mList

    /**
     * Handed to each LiuZiOrderButtonListAdapter when a row binds, so a later change only reaches
     * rows bound afterwards.
     */
    var getPhoneCallback: LiuZiGetRealPhoneClickListener.GetPhoneCallback? = null

    class ViewHolder(val binding: ItemLiuziOrderListBinding, val recordBinding: ItemLiuziOrderListRecordBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLiuziOrderListBinding.inflate(LayoutInflater.from(context), parent, false)
        /**
         * The record views live inside the same item layout, so both bindings share one root view.
         */
        val recordBinding = ItemLiuziOrderListRecordBinding.bind(binding.root)
        return ViewHolder(binding, recordBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position] ?: return
        // Fires the show event on every bind, including rebinds when a row scrolls back into view.
        WMDAUtils.trackEvent(context as Activity, bean.wmdaEventShow)
        showClosedUI(holder.binding, bean.isDealStatus)
        showUserName(holder.binding, bean)
        showPhone(holder.binding, bean)
        showListType(holder.binding, bean)
        showCarInfo(holder.binding, bean)
        showListRecord(holder.recordBinding, bean)
        // showExpectTime must run before showToShopAndDealInfo, because the latter may hide the
        // time row again after this sets it.
        showExpectTime(holder.binding, bean)
        showToShopAndDealInfo(holder.binding, bean)
        showSourceRemark(holder.binding, bean)
        showButtonList(holder.binding, bean)
        onItemClick(holder.binding, bean)
    }

    private fun showSourceRemark(binding: ItemLiuziOrderListBinding, data: LiuZiListBean.RespDataBean.DataBean) {
        val view = binding.sourceRemark
        view.text = data.sourceRemark
        view.visibility = if (data.sourceRemark?.isNotBlank() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun showClosedUI(binding: ItemLiuziOrderListBinding, b: Boolean) {
        binding.rlClosed.visibility = if (b) View.VISIBLE else View.GONE
        binding.groupGold.visibility = if (b) View.VISIBLE else View.GONE
    }

    /**
     *
     * @description 显示到店客户和成交客户的状态选择
     */
    private fun showToShopAndDealInfo(binding: ItemLiuziOrderListBinding, data: LiuZiListBean.RespDataBean.DataBean) {
        // The panel is hidden when comeStoreType is 0 or when both visit and deal are already
        // recorded. Otherwise it asks about the visit first and, once the visit is recorded, about
        // the deal.
        if (data.comeStoreType == 0 || (data.isHasInToShop && data.isHasDeal)) {
            binding.clBdContent.visibility = View.GONE
        } else {
            // After the visit is recorded, the expected-time row is hidden even if comeStoreTime
            // is set.
            if (data.isHasInToShop) {
                binding.tvTimeName.visibility = View.GONE
                binding.tvTimeValue.visibility = View.GONE
            }
            binding.tvWorkState.text = if (data.isHasInToShop) "客户成交情况:" else "客户到店情况:"
            binding.btnYes.text = if (data.isHasInToShop) "已成交" else "已到店"
            binding.btnNo.text = if (data.isHasInToShop) "未成交" else "未到店"


            // 重置 按钮背景和字体颜色
            binding.btnYes.setBackgroundResource(R.drawable.crm_bg_stock_select_unchecked)
            binding.btnNo.setBackgroundResource(R.drawable.crm_bg_stock_select_unchecked)
            binding.btnYes.setTextColor(Color.parseColor("#333333"))
            binding.btnNo.setTextColor(Color.parseColor("#333333"))

            binding.btnYes.setOnClickListener {
                // Taps that ClickUtils treats as too fast are ignored, so updates are not sent
                // twice.
                if (ClickUtils.isFastClick()) return@setOnClickListener
                // Only the tapped button is highlighted; the other keeps its look until the next
                // bind.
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
    }

    /**
     * Only the field being asked about takes the tap result, and the other keeps its current
     * value. For example, with no visit recorded, tapping yes sends comeType 1 and the bean's
     * saleType. With a visit recorded, tapping no sends the bean's comeStoreType and type 0.
     */
    private fun buttonChangeToNext(left: Boolean, data: LiuZiListBean.RespDataBean.DataBean) {
        val comeType = if (data.isHasInToShop) {
            data.comeStoreType
        } else {
            if (left) 1 else 0
        }
        val type = if (data.isHasInToShop) {
            if (left) 1 else 0
        } else {
            data.saleType
        }
        mPresenter.updateOrderSaleType(data.orderId, type, comeType)
    }

    /**
     * The time label and value are shown only when comeStoreTime is non-null and non-empty.
     */
    private fun showExpectTime(binding: ItemLiuziOrderListBinding, data: LiuZiListBean.RespDataBean.DataBean) {
        if (!TextUtils.isEmpty(data.comeStoreTime)) {
            binding.tvTimeName.visibility = View.VISIBLE
            binding.tvTimeValue.visibility = View.VISIBLE
            binding.tvTimeValue.text = data.comeStoreTime
        } else {
            binding.tvTimeName.visibility = View.GONE
            binding.tvTimeValue.visibility = View.GONE
        }
    }

    private fun showUserName(binding: ItemLiuziOrderListBinding, data: LiuZiListBean.RespDataBean.DataBean) {
        binding.tvUserName.text = data.name
        binding.tvUserName.setEllipsize(data.name, 90f)
    }

    /**
     * Truncates with a trailing ellipsis so that the text fits within the given width, measured
     * with this view's paint.
     */
    private fun TextView.setEllipsize(text: CharSequence?, dp: Float) {
        this.text = TextUtils.ellipsize(
                text,
                paint, dp2px(context, dp).toFloat(), TextUtils.TruncateAt.END)
    }

    /**
     * With no context this returns 0. Otherwise it rounds the pixel value; for example, 90dp at
     * density 2.75 gives 247.5, which becomes 248.
     */
    private fun dp2px(context: Context?, dp: Float): Int {
        return context?.run {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).roundToInt()
        } ?: 0
    }

    private fun showPhone(binding: ItemLiuziOrderListBinding, data: LiuZiListBean.RespDataBean.DataBean) {
        binding.tvPhone.apply {
            setTypeface(this@LiuZiOrderListAdapter.typeface)
            text = data.encryptedPhone
        }
    }

    /**
     * The tag is shown only when followTypeDesc and both colour strings are present and parse.
     */
    private fun showListType(binding: ItemLiuziOrderListBinding, data: LiuZiListBean.RespDataBean.DataBean) {
        val followTypeDesc = data.followTypeDesc
        when {
            followTypeDesc == null -> {
                binding.tvType.visibility = View.GONE
            }
            followTypeDesc.backgroundColor.isNullOrEmpty() || followTypeDesc.fontColor.isNullOrEmpty() -> {
                binding.tvType.visibility = View.GONE
            }
            else -> {
                binding.tvType.text = followTypeDesc.context
                // Color.parseColor throws on malformed strings, so a bad server colour hides the
                // tag instead of crashing the bind.
                try {
                    binding.cardType.setCardBackgroundColor(Color.parseColor(followTypeDesc.backgroundColor))
                    binding.tvType.setTextColor(Color.parseColor(followTypeDesc.fontColor))
                    binding.tvType.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.tvType.visibility = View.GONE
                    Log.e(TAG, "showListType: e = $e")
                }
            }
        }
    }

    /**
     * Without a car, the image is removed but the texts stay INVISIBLE, so they keep their space
     * in the layout.
     */
    private fun showCarInfo(binding: ItemLiuziOrderListBinding, data: LiuZiListBean.RespDataBean.DataBean) {
        if (data.customerLookCar == null) {
            binding.imageView2.visibility = View.GONE
            binding.tvCarName.visibility = View.INVISIBLE
            binding.tvCarInfo.visibility = View.INVISIBLE
        } else {
            binding.imageView2.visibility = View.VISIBLE
            binding.tvCarName.visibility = View.VISIBLE
            binding.tvCarInfo.visibility = View.VISIBLE
        }

        val customerLookCar = data.customerLookCar
                ?: return
        GlideLoader.getInstance()
                .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                .displayImage(binding.ivCarImg, customerLookCar.carSourceImg)
        binding.tvCarName.text = customerLookCar.carSourceTitle
        binding.tvCarInfo.text = customerLookCar.carDetail
    }

    private fun showListRecord(binding: ItemLiuziOrderListRecordBinding, data: LiuZiListBean.RespDataBean.DataBean) {
        // The call time is shown whenever callLog exists, even if its callTime is null.
        if (data.callLog == null) {
            binding.tvTopTime.visibility = View.GONE
        } else {
            binding.tvTopTime.visibility = View.VISIBLE
            binding.tvTopTime.text = data.callLog?.callTime
        }
        if (TextUtils.isEmpty(data.channelSaleDesc)) {
            binding.tvTopContent.visibility = View.GONE
        } else {
            binding.tvTopContent.visibility = View.VISIBLE
        }
        binding.tvTopContent.text = data.channelSaleDesc
    }

    /**
     * Deal-closed rows keep the space of the button row (INVISIBLE), while rows with no buttons
     * collapse it (GONE). A new child adapter and layout manager are created on each bind.
     */
    private fun showButtonList(binding: ItemLiuziOrderListBinding, data: LiuZiListBean.RespDataBean.DataBean) {
        if (data.isDealStatus) {
            binding.buttonList.visibility = View.INVISIBLE
        } else {
            if (data.appButtons.isNullOrEmpty()) {
                binding.buttonList.visibility = View.GONE
            } else {
                binding.buttonList.visibility = View.VISIBLE
                binding.buttonList.layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                    reverseLayout = true
                }
                binding.buttonList.adapter = LiuZiOrderButtonListAdapter(context, data, getPhoneCallback)
            }
        }
    }

    private fun onItemClick(binding: ItemLiuziOrderListBinding, data: LiuZiListBean.RespDataBean.DataBean) {
        // The click event is tracked on every tap, but routing happens only when clickUrl is
        // non-empty. The URL is passed to a fixed router path and method name.
        binding.root.setOnClickListener {
            WMDAUtils.trackEvent(context as Activity, data.wmdaEventClick)
            if (!data.clickUrl.isNullOrEmpty()) {
                Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", data.clickUrl)
            }
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
