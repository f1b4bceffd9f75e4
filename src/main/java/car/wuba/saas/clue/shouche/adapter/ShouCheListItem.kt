/*
 * Draws one vehicle row: title, a registration line, a rounded Glide image, bid count, video
 * badge, price spans, tag chips, post time and a selection mark driven by the item's editor flags.
 * setPrice builds the price line through SpanUtils1 in a custom font. setTags turns each tag into
 * a coloured chip. getTime shows the clock time for today's posts and month-day otherwise. The bid
 * count, video badge, tag text and selector are set in both branches on each bind, so recycled
 * holders carry no stale state into the next item.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.clue.shouche.bean.Tag
import car.wuba.saas.clue.shouche.view.SpanUtils1
import car.wuba.saas.image.transition.RoundedCornersTransformation
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.ui.span.LabelTextAndBgColorSpan
import car.wuba.saas.ui.span.SpanUtils

import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ShouCheListItem(context: Context) : ItemViewDelegate<ShouCheListBean.ShouCheCarInfoItemBean> {

    var isEditorState: Boolean = false
    /**
     * Loaded once per delegate rather than per bind; createFromAsset throws if the font asset is
     * missing.
     */
    var typeface: Typeface? = Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")


    override fun getItemViewLayoutId(): Int {
        return R.layout.shouche_list_item
    }

    /**
     * Accepting every item makes this the adapter's only row type.
     */
    override fun isForViewType(item: ShouCheListBean.ShouCheCarInfoItemBean?, position: Int): Boolean {
        return true
    }

    override fun convert(holder: ViewHolder, t: ShouCheListBean.ShouCheCarInfoItemBean, position: Int) {

        holder.setText(R.id.tv_title, t.title)
        // Each missing part drops along with its separator. With buyTime 2018, rundistance 3万公里,
        // pfbz null and cityname 北京, this gives 2018上牌•3万公里•北京. A null buyTime would print as the
        // text null.
        holder.setText(R.id.tv_info_shangpai,
                "${t.buyTime}上牌•" +
                        "${if (t?.rundistance != null) t.rundistance + "•" else ""}" +
                        (if (t?.pfbz != null) t.pfbz + "•" else "") +
                        (if (t?.cityname != null) t.cityname else ""))

        val view = holder.getView<ImageView>(R.id.image_id)
        Glide.with(view.context)
                .load(t.pic)
                .placeholder(R.drawable.default_placeholder_img)
                .error(R.drawable.default_placeholder_img)
                .transform(RoundedCornersTransformation(view.context, DensityUtil.dip2px(view.context, 3f), 0))
                .into(view)

        // INVISIBLE rather than GONE keeps the bid slot's space, and the text is cleared so a
        // recycled holder shows no old count.
        if (!TextUtils.isEmpty(t.bidCount)) {
            holder.getView<TextView>(R.id.tv_chujia)?.visibility = View.VISIBLE
            holder.setText(R.id.tv_chujia, t.bidCount)
        } else {
            holder.getView<TextView>(R.id.tv_chujia)?.visibility = View.INVISIBLE
            holder.setText(R.id.tv_chujia, "")
        }

        // The video badge shows only when spdz is non-empty and is collapsed otherwise.
        if (TextUtils.isEmpty(t.spdz)) {
            holder.getView<ImageView>(R.id.video_id).visibility = View.GONE
        } else {
            holder.getView<ImageView>(R.id.video_id).visibility = View.VISIBLE
        }

        val view2 = holder.getView<TextView>(R.id.tags_id)
        setPrice(holder, t, position)

        // With null tags setTags is skipped, so the text is cleared first for recycled holders.
        view2.text = ""
        t.tags?.let {
            setTags(it, view2)
        }
        // postDate is parsed as epoch milliseconds; a null value throws at !!, and non-numeric
        // text throws in toLong.
        holder.setText(R.id.tv_info_time, getTime(t.postDate!!.toLong()))

        var view3 = holder.getView<ImageView>(R.id.iv_selector)
        // The selector appears only in editor mode, and its image follows the item's selected
        // flag.
        view3.visibility = if (t.isEditorState) View.VISIBLE else View.GONE
        view3.setImageResource(if (t.selected) R.drawable.icon_shouche_selected else R.drawable.icon_shouche_unselected)
    }

    /**
     * Builds the price in 16sp custom font, a 5dp gap, the grey 估价: label, a 3dp gap, then the
     * assessed price. When assessPrice is empty it shows 暂无, and the trailing 万 appears only when
     * a value exists. For price 12.5 and assessPrice 11 this reads 12.5万 估价:11万; a null price
     * prints as null万.
     */
    fun setPrice(holder: ViewHolder, t: ShouCheListBean.ShouCheCarInfoItemBean?, position: Int) {
        val txPrice = holder.getView<TextView>(R.id.tv_info_price)
        val spanGap = DensityUtil.dip2px(txPrice.context, 5f)
        val spanGap3 = DensityUtil.dip2px(txPrice.context, 1f)
        val spanGap4 = DensityUtil.dip2px(txPrice.context, 2f)
        val spanGap7 = DensityUtil.dip2px(txPrice.context, 3f)
        val spanUtils = SpanUtils1(txPrice)
        spanUtils.append("${t?.price}万")
                .setFontSize(16, true).setTypeface(typeface!!)
                .setForegroundColor(ContextCompat.getColor(txPrice.context, R.color.color_FF552E))
                .setBackgroundColor(txPrice.resources.getColor(R.color.transparent)).appendSpace(spanGap)
        spanUtils.append("估价:")
                .setFontSize(11, true)
                .setVerticalAlign(2).setVerticalCenterSpanTextColor(txPrice.getResources().getColor(R.color.ui_color_A5A5A5))
                .setForegroundColor(txPrice.getResources().getColor(R.color.ui_color_A5A5A5))
                .setBackgroundColor(txPrice.resources.getColor(R.color.transparent)).appendSpace(spanGap7)
        spanUtils.append(if (TextUtils.isEmpty(t?.assessPrice)) "暂无" else t?.assessPrice.toString())
                .setFontSize(11, true)
                .setVerticalAlign(2).setVerticalCenterSpanTextColor(txPrice.getResources().getColor(R.color.color_333333))
                .setForegroundColor(txPrice.getResources().getColor(R.color.color_333333))
                .setBackgroundColor(txPrice.resources.getColor(R.color.transparent))
        if (!TextUtils.isEmpty(t?.assessPrice)) {
            spanUtils.append("万")
                    .setFontSize(11, true)
                    .setVerticalAlign(2).setVerticalCenterSpanTextColor(txPrice.getResources().getColor(R.color.ui_color_A5A5A5))
                    .setForegroundColor(txPrice.getResources().getColor(R.color.ui_color_A5A5A5))
                    .setBackgroundColor(txPrice.resources.getColor(R.color.transparent))
        }
        spanUtils.create()
    }

    fun setPrice1(holder: ViewHolder, t: String?, position: Int) {
        val txPrice = holder.getView<TextView>(R.id.tv_info_price)
        val spanUtils = SpanUtils(txPrice.context)
        val spanGap = DensityUtil.dip2px(txPrice.context, 5f)
        val spanGap3 = DensityUtil.dip2px(txPrice.context, 1f)
        val spanGap4 = DensityUtil.dip2px(txPrice.context, 2f)
        val spanGap7 = DensityUtil.dip2px(txPrice.context, 3f)
    }

    /**
     * Each tag becomes one span coloured from its bgcolor, color and bdcolor strings.
     * Color.parseColor throws on a null or malformed colour, so one bad tag fails the whole bind.
     */
    private fun setTags(tags: List<Tag>?, view: TextView) {

        tags?.let {
            var spanUtils = SpanUtils(view.context)
            val tagSpacing = DensityUtil.dip2px(view.context, 2f)
            val sizeSpacing = 2
            val density = view.context.resources.displayMetrics.density
            // spacingRollBottom1 is 2dp in pixels plus 0.5, kept as a float. spacingRollBottom is
            // half of it and spacingRollBottom2 is twice it, so at density 3 these are 6.5, 3.25
            // and 13.
            val spacingRollBottom1 = (sizeSpacing * density + 0.5f)
            val spacingRollBottom = (spacingRollBottom1 / sizeSpacing).toFloat()
            val spacingRollBottom2 = (sizeSpacing * spacingRollBottom1).toFloat()
            // At density 3 this passes 11 + 3.25 + 6.5 = 20.75 to dip2px as the chip line height.
            var lineHeight = DensityUtil.dip2px(view.context, 11 + spacingRollBottom + spacingRollBottom1)

            for (tag in it) {
                spanUtils.append(tag.name.toString()).setFontSize(11, true).setLineHeight(lineHeight).setSpecielBgAndTextColor(Color.parseColor(tag.bgcolor),
                        Color.parseColor(tag.color), spacingRollBottom1, spacingRollBottom1, spacingRollBottom2, spacingRollBottom, Color.parseColor(tag.bdcolor)).setSpecielRadius(
                        DensityUtil.dip2px(view.context, 1f))
            }
            view.text = spanUtils.append(" ").create()
        }
    }

    private fun setTags1(tags: List<Tag>?, view: TextView) {
        tags?.let {
            var spanUtils = SpanUtils(view.context)
            val tagSpacing = DensityUtil.dip2px(view.context, 2f)
            val sizeSpacing = 2
            val density = view.context.resources.displayMetrics.density
            val spacingRollBottom1 = (sizeSpacing * density + 0.5f)
            var builder = SpannableStringBuilder()
            for (i in 0 until it.size) {
                val span = LabelTextAndBgColorSpan(view.context, Color.parseColor(it.get(i).bgcolor), 1,
                        Color.parseColor(it.get(i).color), 11, 0, false, 16f, spacingRollBottom1
                        , spacingRollBottom1 * sizeSpacing, 6f, Color.parseColor(it.get(i).bdcolor)
                )

                val start1 = builder.length
                builder.append(it.get(i).name)
                builder.setSpan(span, start1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            view.text = builder.append(" ")
        }
    }

    /**
     * Uses the device's default time zone. A post at 09:05 today gives 09:05; one on 3 March of
     * any other day gives 03-03.
     */
    fun getTime(t: Long): String {
        var date = Date(t)
        var s = if (isSameDate(date, Date())) SimpleDateFormat("HH:mm").format(date) else SimpleDateFormat("MM-dd").format(date)
        return s
    }

    /**
     * Compares year, month and day of month in the default calendar. Each check depends on the
     * previous one, so any mismatch returns false, and the same date in another year does not
     * count.
     */
    private fun isSameDate(date1: Date, date2: Date): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.time = date1

        val cal2 = Calendar.getInstance()
        cal2.time = date2
        val isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
        val isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
        val isSameDate = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
        return isSameDate
    }
}
