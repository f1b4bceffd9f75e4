/*
 * Binds one function-area cell of the subscribe card in a multi-type RecyclerView list;
 * isForViewType claims an item when its groupCode equals the function-area code. convert fills a
 * large number slot, a unit, a title and an optional corner tag image, then sets a click that logs
 * analytics and routes to clickUrl. The number slot takes one of two looks: a count in the asset
 * typeface at 23sp, or an outlined status label built by statusUI. funStatusCode decides first,
 * and subscribeStatus is read only when funStatusCode is empty.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.baseRes.views.ActivityLifecycler
import car.wuba.saas.router.Router
import car.wuba.saas.tools.DensityUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MyCenterSubscribeCardFuncItem(context: Context) : ItemViewDelegate<MyCenterCommonCardSubItem> {

    /**
     * Custom typeface loaded once from the app assets in init and shared by every bound row; it
     * marks the count look.
     */
    var typeface: Typeface? = null
    /**
     * Kept for colours, density and analytics, since convert receives no Context of its own.
     */
    var ctx: Context? = null

    init {
        typeface = Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")
        ctx = context
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.mycenter_money_card_func_layout
    }

    override fun convert(holder: ViewHolder?, item: MyCenterCommonCardSubItem?, position: Int) {
        val tv_number = holder!!.getView<TextView>(R.id.tv_number)
        val tv_unit = holder!!.getView<TextView>(R.id.tv_unit)
        // Holders are recycled, so the unit is blanked first; only the count branches write it
        // back.
        tv_unit.setText("")
        val ivTag = holder!!.getView<ImageView>(R.id.ivTag)
        // An imageText label is drawn first; the branches below may overwrite it with a count or
        // another label.
        item?.imageText?.let {
            statusUI(tv_number, it)
        }
        if (!TextUtils.isEmpty(item!!.funStatusCode)) {
            val params = tv_number.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            tv_number.setTextColor(ctx!!.resources.getColor(R.color.ui_color_333333))
            tv_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            // Drops the outlined background that statusUI may have left on a recycled view.
            tv_number.setBackgroundResource(0)
            if ("1" == item?.funStatusCode) {
                // A count above 1000 is capped, so "2000" shows "999+"; values up to 1000, such as
                // "1000", are shown as given.
                if ((item?.funText?.toFloat() ?: 0f) > 1000f) {
                    tv_number.setTypeface(typeface)
                    tv_number.setText("999+")
                } else {
                    tv_number.setTypeface(typeface)
                    tv_number.setText(item?.funText)
                }
                tv_unit.setText(item?.unit)
            } else {
                tv_number.setTextColor(ctx!!.resources.getColor(R.color.ui_color_AAAAAA))
                tv_number.setTypeface(null)
                tv_number.setText("-")
                item?.imageText?.let {
                    statusUI(tv_number, it)
                }
            }
        } else if (!TextUtils.isEmpty(item?.subscribeStatus)) {
            if ("2" == item?.subscribeStatus) {
                statusUI(tv_number,"未开通")
            } else if ("1" == item?.subscribeStatus) {
                statusUI(tv_number,"续订")
            } else if ("3" == item?.subscribeStatus) {
                statusUI(tv_number,"已订阅")
            } else if ("4" == item?.subscribeStatus) {
                statusUI(tv_number,"设置")
            } else if ("0" == item?.subscribeStatus) {
                // Subscribe status "0" is the only one that shows a count. As in the funStatusCode
                // branch, funText must parse as a number, for example "12" or "12.5".
                tv_number.setTypeface(typeface)
                val params = tv_number.layoutParams as ConstraintLayout.LayoutParams
                params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                tv_number.setBackgroundResource(0)
                tv_number.setTextColor(ctx?.resources!!.getColor(R.color.ui_color_333333))
                tv_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
                if ((item?.funText?.toFloat() ?: 0f) > 1000f) {
                    tv_number.setText("999+")
                } else {
                    tv_number.setText(item?.funText)
                }
                tv_unit.setText(item?.unit)
            }
        }

        val tv_desc = holder!!.getView<TextView>(R.id.tv_desc)
        tv_desc.setText(item?.title)

        // Copied to a local so the null check below also covers its uses inside the Glide
        // callback.
        val context = ctx
        if (!TextUtils.isEmpty(item?.noticeImg) && context != null) {
            val params = ivTag.layoutParams as ConstraintLayout.LayoutParams
            // A non-null typeface, as set for a count, gets slightly larger margins than a label,
            // as in 15dp/22dp against 12dp/20dp.
            if (tv_number.typeface != null) {
                params.bottomMargin = dip2px(context, 15f)
                params.leftMargin = dip2px(context, 22f)
            } else {
                params.bottomMargin = dip2px(context, 12f)
                params.leftMargin = dip2px(context, 20f)
            }
            ivTag.layoutParams = params
            ivTag.setVisibility(View.VISIBLE)
            // The image lands in the ImageView only when loading finishes. The view is tagged with
            // the requested URL, so a recycled holder ignores a late bitmap from an earlier item.
            val noticeImg = item?.noticeImg
            ivTag.tag = noticeImg
            Glide.with(context).asBitmap().load(noticeImg)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (ivTag.tag == noticeImg) {
                                ivTag.setImageBitmap(resource)
                            }
                        }
                    })
        } else {
            ivTag.setVisibility(View.GONE)
        }
        // Both analytics calls run before navigation, and each is skipped when its event data is
        // null.
        holder!!.itemView.setOnClickListener {
            if (item?.events != null) {
                AnalyticsAgent.getInstance().onEvent(ctx, item?.events)
            }
            if (item?.wmdaEvent != null) {
                WMDAUtils.trackEvent(ActivityLifecycler.getInstance().getCurrentActivity(), item?.wmdaEvent)
            }
            Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", item?.clickUrl)
        }
    }

    /**
     * Turns the number slot into a small outlined pill: system typeface, accent colour, 12sp text
     * and 6dp padding on each side.
     */
    private fun statusUI(tv_number: TextView, statusText: String) {
        val params = tv_number.layoutParams as ConstraintLayout.LayoutParams
        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        tv_number.setTypeface(null)
        tv_number.setBackgroundResource(R.drawable.mycenter_stroke_rectangle_bg)
        tv_number.setTextColor(ctx?.resources!!.getColor(R.color.mycenter_F45F2B))
        tv_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val dip2px: Int = DensityUtil.dip2px(ctx, 6f)
        tv_number.setPadding(dip2px, 0, dip2px, 0)
        tv_number.setText(statusText)
    }

    override fun isForViewType(item: MyCenterCommonCardSubItem?, position: Int): Boolean {
        return EnumMyCenterCard.RESOURCE_SUB_PRODUCT_FUNC_AREA.code.equals(item!!.groupCode)
    }

    /**
     * Rounds dp to pixels to the nearest integer: 15dp at density 2.75 gives 41.25 + 0.5 = 41.75,
     * truncated to 41.
     */
    fun dip2px(context: Context, dipValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }
}
