/*
 * Shows a list of grouped, selectable tags in a RecyclerView: each row has a type title, a flow of
 * tags and an optional remark. Tapping a tag allows one selection per row. The tap updates the
 * beans in place, keeps a map of chosen codes for the first three rows and, for "select" rows,
 * swaps the remark text. It then redraws the whole list. setData supplies the width used to size
 * tags, and getSelectedData exposes the chosen codes.
 */
package air.com.wuba.cardealertong.common.view.dialog.impl

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.widgets.flowview.FlowView

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import car.wuba.saas.hybrid.core.webview.util.WebUtils

import java.util.HashMap

/**
 *  @description 完善个人信息条目
 */
class PerfectUserInfoAdapter(private val context: Context?, private var list: List<PerfectUserInfoBean>?) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Keys are CommitData field names and values are tag codes; a deselected row stores null
     * rather than removing its key.
     */
    private val selectedInfoItem by lazy { HashMap<String, String?>() }

    /**
     * -1 until setData passes a positive width; while it is not positive, each tag fills the row
     * width.
     */
    private var mWidth = -1
    /**
     * Maps a selected tag's code to the remark shown under a "select" row; a code with no entry
     * yields a null remark.
     */
    private val remarkString =
        HashMap<String, String>().apply {
            put("1", "有营业执照、有门店、有车源的商家")
            put("2", "没有营业执照、有门店、有车源的商家")
            put("3", "有营业执照、有门店、没有车源的商家")
            put("4", "没有营业执照、没有门店、没有车源的商家")
            put("5", "有营业执照、有门店、有车源、有厂家授权书的4S店")
            put("6", "没有营业执照、没有门店、有车源的商家")
            put("7", "有营业执照、有门店的从事车辆租赁的商家")
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return PerfectUserInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.cst_item_perfect_user_info, parent, false))
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * The cast relies on onCreateViewHolder always creating a PerfectUserInfoViewHolder; a null
     * list binds nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val itemHolder = holder as PerfectUserInfoViewHolder
        val infoList = list ?: return
        val firstItemPadding =
            WebUtils.dp2px(
                context,
                12f
            )

        // 第一级 Item的类型名称
        // 第二级 符合这些类型Item展示的元素，以标签形式展示
        // 第三级 备注说明

        val flowLayout = FlowView(context)

        // Title and remark come from the bean; the remark row is hidden when the text is null or
        // empty.
        val bean = infoList[i]
        itemHolder.title.text = bean.type
        itemHolder.remark.text = bean.remark
        itemHolder.remark.visibility = if (bean.remark.isNullOrEmpty()) View.GONE else View.VISIBLE
        // j is the tag's index in the row, and the click handler captures it together with the row
        // index i.
        for ((j, childBean) in bean.items.withIndex()) {
            val padding = WebUtils.dp2px(
                context,
                9f
            )
            val tv = TextView(context)
            //设置控件值
            tv.text = childBean.name
            val lp1 = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            tv.setPadding(0, padding, 0, padding)
            tv.gravity = Gravity.CENTER
            tv.layoutParams = lp1
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // Sets the view's selected state from the bean, and the click handler reads that state
            // back to decide the toggle.
            getDrawable(tv, childBean.isSelected)
            // Tapping a selected tag passes false, which clears that row's choice; tapping an
            // unselected tag selects it.
            tv.setOnClickListener {
                updateData(i, j, !it.isSelected)
            }

            val margin = WebUtils.dp2px(
                context,
                12f
            )

            //设置FlowView子控件FlowLayout.LayoutParams Margin
            val layoutParams = tv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                margin,
                WebUtils.dp2px(
                    context,
                    12f
                ),
                0,
                0
            )
            // Three tags per line: with mWidth 1080 and a 36 px margin, each tag is (1080 - 72) /
            // 3 = 336 px wide.
            layoutParams.width = if (mWidth > 0) ((mWidth - margin * 2) / 3) else ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //设置横向间距的Margin
            tv.layoutParams = layoutParams
            //负的左内边距抵消首个子控件的左Margin
            flowLayout.setPadding(-firstItemPadding, 0, 0, 0)
            flowLayout.addView(tv)
        }

        // A new FlowView is added on every bind, replacing the one left by an earlier bind.
        itemHolder.flow.removeAllViews()
        itemHolder.flow.addView(flowLayout, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * Background and text color both follow the selected flag: white text when selected, dark grey
     * when not.
     */
    private fun getDrawable(tv: TextView, isSelected: Boolean) {
        //设置TextView背景
        val drawable = context?.resources?.getDrawable(R.drawable.cst_perfect_user_info_status)
        tv.background = drawable
        tv.isSelected = isSelected
        if (isSelected) tv.setTextColor(Color.parseColor("#FFFFFF")) else tv.setTextColor(Color.parseColor("#43474D"))
    }

    /**
     * Single choice per row: every sibling is cleared before the tapped item takes the new state.
     */
    private fun updateData(i: Int, j: Int, isSelected: Boolean) {
        val infoList = this.list ?: return
        val bean = infoList[i]

        var data: PerfectUserInfoItemBean? = null

        // An out-of-range j leaves the row unchanged and skips the refresh.
        if (bean.items.size > j) {
            bean.items.forEach {
                it.isSelected = false
            }

            data = bean.items[j]
        }

        if (data == null) return;

        data.isSelected = isSelected
        //更新标签资源
        val code = if (isSelected) data.code else null
        if (bean.businessType == "select") {
            bean.remark = code?.let { remarkString[it] };
        }

        // Only rows 0 to 2 are recorded in the selection map; taps in later rows change only the
        // beans.
        when (i) {
            0 -> selectedInfoItem[CommitData.dealerType] = code
            1 -> selectedInfoItem[CommitData.dealerModelType] = code
            2 -> selectedInfoItem[CommitData.dealerScopeType] = code
        }

        // A full refresh rebuilds every row from the updated beans.
        notifyDataSetChanged()
    }

    /**
     * Set the width before or together with the data so that the rebinding can size the tags.
     */
    fun setData(width: Int, data: List<PerfectUserInfoBean>) {
        this.mWidth = width
        list = data
        notifyDataSetChanged()
    }

    /**
     * Returns the live map, so later taps also change what a caller already holds.
     */
    fun getSelectedData() = selectedInfoItem
}
