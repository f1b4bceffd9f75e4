/*
 * Binds the top card of a client detail list: the customer header, the intended-car card and a
 * wrapping row of purchase-demand tags, all read from one RespDataEntity. bindData runs
 * initTopCustomerInfo and then initBuyIntent, and each writes straight into the view binding,
 * setting visibility on both branches of most conditions. The click listeners set here capture the
 * entity passed to that bind and send its customer id to the edit screen, the buy-car screen or a
 * router call built by jumpToIntentListActivity. Both image loads go through Glide with a context
 * taken from CommonUtils.
 */
package car.wuba.saas.crm.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.crm.R
import car.wuba.saas.crm.common.AnalyticsEvent
import car.wuba.saas.crm.common.CommonUtils
import car.wuba.saas.crm.common.Constants
import car.wuba.saas.crm.common.GlideRoundTransform
import car.wuba.saas.crm.databinding.CrmDetailActivityTopItemBinding
import car.wuba.saas.crm.model.CRMDetailResultBeanV2.RespDataEntity
import car.wuba.saas.crm.view.activity.CRMAddClientMoreInfoActivity
import car.wuba.saas.crm.view.activity.CRMBuyCarActivity
import car.wuba.saas.router.Router

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dortefen.android.library.common.json.JsonParser

import java.util.ArrayList

/**
 * The holder keeps one binding for its lifetime, and bindData can run again on reuse; each call
 * replaces the texts, listeners and tag adapter.
 */
class TopInfoHolder(private val viewBinding: CrmDetailActivityTopItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Root view context, used for string resources, Glide requests, analytics events and starting
     * screens.
     */
    private val mCtx: Context = viewBinding.root.context

    fun bindData(detailData: RespDataEntity) {
        val binding = viewBinding
        initTopCustomerInfo(binding, detailData) // 渲染顶部用户信息
        initBuyIntent(binding, detailData) // 渲染-意向购车信息
    }

    private fun initTopCustomerInfo(binding: CrmDetailActivityTopItemBinding, detailData: RespDataEntity) {
        val mIvHeader = binding.ivHeader

        // 1. 加载头像 (调用本类方法)
        updateUserAvatar(mIvHeader, detailData.headImg)

        // 2. 设置 ID
        binding.tvCustomerId.text = mCtx?.getString(R.string.crm_client_detail_customer_id, detailData.customerId.toString())

        // 3. 初始化编辑按钮点击事件
        binding.ivEdit.setOnClickListener {
            AnalyticsAgent.getInstance().onEvent(mCtx, "kehuxinagqingxinxiwanshan_click", AnalyticsEvent.ENTRANCE.KHXQYWSXXDJL.toHashMap())
            CRMAddClientMoreInfoActivity.gotoCRMAddClientInfoActivity(mCtx, detailData.customerId.toString())
        }

        // 4. 基础信息
        binding.tvClientDetailName.text = detailData.name
        // The grade chip is hidden when the grade is null or empty, so no blank chip is shown.
        if (detailData.customerGrade.isNullOrEmpty()) {
            binding.tvClientDetailGrade.visibility = View.GONE
        } else {
            binding.tvClientDetailGrade.visibility = View.VISIBLE
            binding.tvClientDetailGrade.text = detailData.customerGrade
        }

        // 5. 标签信息
        if (detailData.isNewCustomer == true) {
            binding.tvCustomer.text = "新用户"
            binding.tvCustomer.setBackgroundResource(R.drawable.crm_customer_call_in)
        } else {
            binding.tvCustomer.text = "老用户"
            binding.tvCustomer.setBackgroundResource(R.drawable.crm_customer_call_out)
        }

        if (detailData.customerTypeDesc.isNullOrEmpty()) {
            binding.tvClientDetailType.visibility = View.GONE
        } else {
            binding.tvClientDetailType.visibility = View.VISIBLE
            binding.tvClientDetailType.text = detailData.customerTypeDesc
        }

        // 6. 联系方式
        binding.tvClientDetailPhone.text = detailData.phoneCover

        // Intention values 0 and -1 hide the tag. Any other value shows it, with text looked up in
        // CRMIntentionMap2 by the value's decimal string, e.g. intention 2 looks up key "2".
        if (detailData.intention == 0 || detailData.intention == -1) {
            binding.tvClientDetailIntention.visibility = View.GONE
        } else if (detailData.intention == 1) {
            binding.tvClientDetailIntention.setBackgroundResource(R.drawable.crm_shape_detail_intention)
            binding.tvClientDetailIntention.visibility = View.VISIBLE
            binding.tvClientDetailIntention.text = Constants.CRMCustomerData.CRMIntentionMap2[detailData.intention.toString()]
        } else {
            binding.tvClientDetailIntention.setBackgroundResource(R.drawable.crm_shape_detail_intention)
            binding.tvClientDetailIntention.visibility = View.VISIBLE
            binding.tvClientDetailIntention.text = Constants.CRMCustomerData.CRMIntentionMap2[detailData.intention.toString()]
        }

        // 7. 客户来源与备注
        val headerContent = if (!TextUtils.isEmpty(detailData.remark)) {
            "来自${Constants.CRMCustomerData.CRMSourceMap[detailData.from]}！${detailData.userImg?.objectiveStr}${detailData.userImg?.analizeStr}（备注：${detailData.remark}）"
        } else {
            "来自${Constants.CRMCustomerData.CRMSourceMap[detailData.from]}！${detailData.userImg?.objectiveStr}${detailData.userImg?.analizeStr}"
        }
        // The header line names the source looked up in CRMSourceMap by from, then the two userImg
        // strings, and adds the remark in parentheses only when the remark is non-empty.
        binding.tvHeaderContent.text = headerContent
    }
    /**
     * The intended-car card switches between the filled card and the empty prompt by whether
     * intentionCar is null. The tag list gets a new adapter and layout manager on every call.
     */
    private fun initBuyIntent(binding: CrmDetailActivityTopItemBinding, detailData: RespDataEntity) {
        // Action 1: Detail Card Visibility
        if (detailData.intentionCar == null) {
            // The empty prompt here and the change button in the other branch both call
            // jumpToIntentListActivity.
            binding.rlIntention.visibility = View.GONE
            binding.llEmpty.visibility = View.VISIBLE
            // 点击空状态添加意向车
            binding.llEmpty.setOnClickListener { jumpToIntentListActivity(detailData) }
        } else {
            binding.rlIntention.visibility = View.VISIBLE
            binding.llEmpty.visibility = View.GONE

            // 点击更换按钮
            binding.tvDetailChange.setOnClickListener { jumpToIntentListActivity(detailData) }

            // 图片加载
            if (!detailData.intentionCar?.pic.isNullOrEmpty()) {
                // A request is made only when pic is non-empty; otherwise no Glide call is made
                // and the image view keeps its current drawable.
                Glide.with(CommonUtils.getValidContextForGlide(mCtx))
                    .load(detailData.intentionCar?.pic)
                    .placeholder(R.drawable.default_placeholder_img)
                    .error(R.drawable.default_placeholder_img)
                    .transform(GlideRoundTransform(mCtx, 4))
                    .into(binding.ivDetailSource)
            }

            // 车型标题
            binding.tvDetailModel.text = detailData.intentionCar?.title ?: ""

            // 联系人手机号脱敏逻辑
            try {
                // Only an 11-character phone is shown, as the prefix plus its last four characters
                // from substring(7, 11). A null phone or any other length leaves tvDetailContact
                // unchanged. Exceptions are printed and swallowed so the rest of the bind still
                // runs.
                val phone = detailData.intentionCar?.phone
                if (phone != null && phone.length == 11) {
                    val mobile = detailData.intentionCar?.phone!!.substring(7, 11)
                    binding.tvDetailContact.text = "联系人 **$mobile"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Action 2: Intention Tags List
        val mAddStr = "添加"
        var mAdapter: CRMDetailIntentionAdapter
        val mDatas: ArrayList<String?> = ArrayList()
        if (detailData.buyCarDemandLabel.isNullOrEmpty()) {
            // With no labels the adapter gets an empty list, so old tags are cleared, and the
            // empty view opens the buy-car edit screen for this customer.
            mAdapter = CRMDetailIntentionAdapter(mCtx, R.layout.crm_detail_intention_item, ArrayList())
            binding.llIntentionEmpty.visibility = View.VISIBLE
            binding.llIntentionEmpty.setOnClickListener {
                CRMBuyCarActivity.jumpToCRMBuyCarActivityEdit(mCtx, detailData.customerId.toString())
            }
        } else {
            // The labels are copied and the add entry goes last, so it shows as the final tag. For
            // example, two labels give a three-item list with the add entry at index 2.
            mDatas.addAll(detailData.buyCarDemandLabel!!)
            mDatas.add(mAddStr)
            mAdapter = CRMDetailIntentionAdapter(mCtx, R.layout.crm_detail_intention_item, mDatas)
            binding.llIntentionEmpty.visibility = View.GONE
        }
        // The customer id is set on both branches after the adapter is created.
        mAdapter.customerId = detailData.customerId.toString()

        // Row direction with wrapping lets tags of different widths flow left to right and break
        // onto new lines.
        val mTagFlowLayoutManager = FlexboxLayoutManager(mCtx).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        binding.rvIntention.layoutManager = mTagFlowLayoutManager
        binding.rvIntention.adapter = mAdapter
    }

    /**
     * Reports two analytics events and then routes to the on-sale stock page. The parameters are
     * passed as a JSON string built from the map.
     */
    private fun jumpToIntentListActivity(detailData: RespDataEntity) {
        // 上报事件
        AnalyticsAgent.getInstance().onEvent(mCtx, "khgl_detail_buycarwill")
        AnalyticsAgent.getInstance().onEvent(mCtx, "kehuxinagqingcheyuangenhuan_click", AnalyticsEvent.ENTRANCE.KHXQYCYGHDJL.toHashMap())
        // 跳转逻辑
        val jumpParams = mutableMapOf<String, String?>(
            "customerId" to detailData.customerId.toString()
        )
        // The id is added only for an existing car with a non-zero id. When the id is 0, the map
        // holds only customerId.
        if (detailData.intentionCar != null && detailData.intentionCar?.id != 0L) {
            jumpParams["id"] = detailData.intentionCar?.id.toString() + ""
        }

        // Router 调用
        Router.get().route(
            "CarRouter://mainProvider/mainService",
            "startCarStockOnSalePage",
            JsonParser.parseToJson(jumpParams)
        )
    }

    /**
     * Loads the avatar as a bitmap, centre-cropped, with the default user icon as both placeholder
     * and error image.
     */
    private fun updateUserAvatar(mIvHeader: ImageView, headUrl: String?) {
        // 加载圆形头像
        Glide.with(CommonUtils.getValidContextForGlide(mCtx))
            .asBitmap() // 指定加载为 Bitmap 类型
            .load(headUrl)
            .centerCrop() // 裁剪对齐
            .placeholder(R.drawable.crm_user_default_icon)
            .error(R.drawable.crm_user_default_icon)
            .into(object : BitmapImageViewTarget(mIvHeader) {
                // Overriding setResource wraps the loaded bitmap in a circular
                // RoundedBitmapDrawable before it reaches the view.
                override fun setResource(resource: Bitmap?) {
                    // 使用 RoundedBitmapDrawable 创建圆形图
                    val circularBitmapDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mCtx.resources, resource)
                    circularBitmapDrawable.isCircular = true
                    mIvHeader.setImageDrawable(circularBitmapDrawable)
                }
            })
    }
}
