/*
 * Backs an Android BaseAdapter list of inner capture points. Each row shows the point's name and
 * icon, chosen by InnerPointHelper for the current innerType. The one selected point gets a
 * highlight, completed points get a captured mark, and a divider appears between rows. The
 * selection is held here, and changing it redraws all rows. setInnerType does not redraw by
 * itself. An optional bind listener runs after the default binding for each row.
 */
package com.dortefen.vrcar.capture.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.dortefen.vrcar.capture.InnerType
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.inner.InnerPointHelper
import com.dortefen.vrcar.capture.utils.DisplayUtils
import kotlin.math.roundToInt

class InnerCaptureItemAdapter(
    private val context: Context,
    private val mList: ArrayList<CapturePoint>

) : BaseAdapter() {
    private var innerType: InnerType? = null
    private var bindListener: ((holder: InnerCaptureViewHolder, item: CapturePoint, position: Int) -> Unit)? = null

    /**
     * Compared by equality against each item in getView. Null means no row is highlighted.
     */
    private var selectedItem: CapturePoint? = null

    // 点位图标边长，22dp 换算成像素
    private val iconSize by lazy { DisplayUtils.dpToPx(22).roundToInt() }
    fun setInnerType(innerType: InnerType?) {
        this.innerType = innerType
    }


    /**
     * 当前选中的点位
     */
    fun getSelectedItem(): CapturePoint? {
        return selectedItem
    }

    override fun getCount(): Int = mList.size

    override fun getItem(position: Int): CapturePoint = mList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var currentView = convertView

        val item = getItem(position)

        // Reuses convertView when the list passes one in. A newly inflated view stores its holder
        // in tag, which the cast below relies on.
        if (currentView == null) {
            currentView = LayoutInflater.from(context).inflate(R.layout.adapter_inner_capture_item, parent, false)
            currentView.tag = InnerCaptureViewHolder(currentView)
        }

        val holder = currentView!!.tag as InnerCaptureViewHolder

        with(holder.desc) {
            text = InnerPointHelper.getPointName(innerType, item)
            val drawable =
                AppCompatResources.getDrawable(
                    context,
                    InnerPointHelper.getPointIcon(innerType, item)
                )
            // setCompoundDrawables needs explicit bounds, so the icon is sized to an iconSize
            // square and placed above the text.
            drawable?.setBounds(0, 0, iconSize, iconSize)
            setCompoundDrawables(null, drawable, null, null)
        }


        if (selectedItem == item) {
            holder.root.setBackgroundResource(R.drawable.vr_car_inner_select)
            holder.desc.alpha = 1.0f
        } else {
            holder.root.setBackgroundResource(R.drawable.vr_car_inner_point_bg)
            holder.desc.alpha = 0.5f
        }

        holder.icon.visibility = if (item.isComplete()) View.VISIBLE else View.GONE
        // Only the last row hides its divider. With five items, only position 4 does.
        holder.divider.visibility = if (position == mList.size - 1) View.GONE else View.VISIBLE


        // Runs after the default binding, so any change the listener makes to the row overrides
        // it.
        bindListener?.invoke(holder, item, position)

        return currentView
    }

    /**
     * 选中某一个点位
     */
    fun setSelectedItem(index: Int? = null, item: CapturePoint? = null) {
        // index takes priority over item, and with both null the selection is cleared. An index
        // outside the list makes getItem throw.
        selectedItem = if (index != null) getItem(index) else item
        notifyDataSetChanged()
    }


    /**
     * 设置列表项的绑定事件
     */
    fun setBindListener(listener: (holder: InnerCaptureViewHolder, item: CapturePoint, position: Int) -> Unit) {
        bindListener = listener
    }

    class InnerCaptureViewHolder(val itemView: View) {
        val root = itemView.findViewById<RelativeLayout>(R.id.rv_item_root)!!
        val icon = itemView.findViewById<ImageView>(R.id.iv_captured)!!
        val desc = itemView.findViewById<TextView>(R.id.tv_capture_desc)!!
        val divider = itemView.findViewById<View>(R.id.v_capture_div)!!
    }
}
