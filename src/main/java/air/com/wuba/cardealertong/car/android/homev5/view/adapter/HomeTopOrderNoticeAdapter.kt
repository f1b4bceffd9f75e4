/*
 * Shows work-order notices as an endlessly looping list. getItemCount reports Int.MAX_VALUE, and
 * getPosition maps each adapter position back onto the real list with a modulo. Each bind logs a
 * WMDA exposure event with the order id, loads the car image, fills two colored tags and the text
 * fields, and builds a horizontal, reverse-laid button row. That row uses
 * WorkOrderButtonListAdapter and gets getPhoneCallback. setData reverses each bean's appButtons
 * before storing the list, and that reversal pairs with the reverseLayout flag set at bind time.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter

import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils
import air.com.wuba.cardealertong.databinding.ItemHomepageFragmentOrderNoticeBinding

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.baseRes.views.ActivityLifecycler
import car.wuba.saas.crm.adapter.WorkOrderButtonListAdapter
import car.wuba.saas.crm.common.GetRealPhoneClickListener
import car.wuba.saas.crm.model.WorkOrderListBean
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.router.Router

/**
 * 首页顶部工单通知列表适配器（无限循环展示）
 */
class HomeTopOrderNoticeAdapter(val context: Context) :
    RecyclerView.Adapter<HomeTopOrderNoticeAdapter.ViewHolder>() {

    val list: ArrayList<WorkOrderListBean.RespDataBean.DataBean> by lazy { ArrayList() }

    /**
     * This is read on every bind and passed to each new button adapter, so set it before data is
     * shown; a later change reaches only rows bound afterwards.
     */
    var getPhoneCallback: GetRealPhoneClickListener.GetPhoneCallback? = null

    fun setData(list: List<WorkOrderListBean.RespDataBean.DataBean>) {
        // The reversal changes the caller's bean objects in place, so passing the same beans to
        // setData again flips their buttons back to the earlier order.
        for (bean in list) {
            bean.appButtons = bean.appButtons.reversed()
        }
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemHomepageFragmentOrderNoticeBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            ItemHomepageFragmentOrderNoticeBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // Scrolling can keep going without reaching an end; for example, with 3 orders, position 7
        // shows order 7 % 3 = 1.
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val binding = holder.binding
        // With an empty list, getPosition returns 0, getOrNull returns null, and the holder is
        // left unbound.
        val bean: WorkOrderListBean.RespDataBean.DataBean? = list.getOrNull(getPosition(position))
        if (bean == null) return
        val orderId = bean.orderId
        val params = HashMap<String, String>()
        params["orderid"] = orderId.toString()
        params["shouye_gongdantongzhi_gongdanzhanshi"] = "首页-工单通知-工单展示"
        // The exposure event is sent on every bind, so an order that scrolls back into view and is
        // bound again gets logged again.
        WMDAUtils.trackEvent(
            ActivityLifecycler.getInstance().currentActivity,
            1659428097L,
            params
        )
        GlideLoader.getInstance()
            .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
            .displayImage(
                binding.ivCarImg,
                bean.customerLookCar?.carSourceImg ?: ""
            )
        // Each tag is hidden when its data is missing; see setTag.
        setTag(binding.tvType, binding.cardType, bean.orderTypeDesc)
        setTag(binding.tvPhoneType, binding.cardPhoneType, bean.followTypeDesc)
        binding.tvName.text = bean.customerLookCar?.carSourceTitle ?: ""
        binding.tvPhone.text = bean.phone.toString()
        binding.tvTime.text = bean.orderDate

        // A new layout manager and button adapter are created on every bind, so the row always
        // reflects the current bean and callback. With the reversal in setData, reverseLayout lays
        // the buttons out from the end of the row.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        layoutManager.reverseLayout = true
        binding.buttonList.layoutManager = layoutManager
        binding.buttonList.adapter = WorkOrderButtonListAdapter(context, bean, getPhoneCallback)

        binding.root.setOnClickListener {
            // A null or empty clickUrl makes the tap do nothing.
            if (!bean.clickUrl.isNullOrEmpty()) {
                Router.get()
                    .route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", bean.clickUrl)
            }
        }
    }

    private fun setTag(
        textView: TextView,
        cardType: CardView,
        tagBean: WorkOrderListBean.RespDataBean.DataBean.CustomerTagBean?
    ) {
        // The card is shown only when the tag exists and has both a background color and a font
        // color; otherwise it is hidden.
        if (tagBean == null || tagBean.backgroundColor.isNullOrEmpty()) {
            cardType.visibility = View.GONE
            return
        }
        if (tagBean.fontColor.isNullOrEmpty()){
            cardType.visibility = View.GONE
            return
        }
        cardType.visibility = View.VISIBLE
        // Color.parseColor throws on a string it cannot parse. That exception is caught, which
        // leaves the card visible with whatever colors and text it had before.
        try {
            cardType.setCardBackgroundColor(Color.parseColor(tagBean.backgroundColor))
            textView.setTextColor(Color.parseColor(tagBean.fontColor))
            textView.text = tagBean.context
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getPosition(position: Int): Int {
        // Keeps the index inside the list, for example position 10 with 4 items maps to 2; an
        // empty list maps to 0, which the bind step then finds absent.
        return if (list.size != 0) position % list.size else 0
    }

}
