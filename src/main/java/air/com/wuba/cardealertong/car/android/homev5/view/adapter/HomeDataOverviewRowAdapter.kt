/*
 * Lists rows that compare two figures side by side, each with its own title, optional unit and
 * optional text color given as a string. setData replaces the list and redraws. onCreateViewHolder
 * inflates a row by view binding, records the layout's default text colors in the holder and
 * attaches the shared no-argument click callback. onBindViewHolder fills both halves, parses
 * colors through parseColorOrNull and falls back to the recorded defaults when a color is missing
 * or unreadable. It also hides each unit view whose unit is empty.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter

import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeDataOverviewBean
import air.com.wuba.cardealertong.databinding.ItemHomeDataOverviewRowBinding
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HomeDataOverviewRowAdapter(context: Context, private val onItemClick: () -> Unit) :
    RecyclerView.Adapter<HomeDataOverviewRowAdapter.ViewHolder>() {

    val context: Context = context

    /**
     * Created on first use; setData clears and refills this same list rather than replacing it.
     */
    private val mList by lazy {
        arrayListOf<HomeDataOverviewBean.RespData.Overview2Bean>()
    }

    /**
     * Read from assets once, on first bind, and applied to both figure views of every row.
     */
    private val mTypeface by lazy {
        Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")
    }

    fun setData(
        list: List<HomeDataOverviewBean.RespData.Overview2Bean>
    ) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            ItemHomeDataOverviewRowBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        val viewHolder = ViewHolder(view)
        // Set once per holder, so rebinding a recycled row needs no new listener; the tap carries
        // no row information.
        viewHolder.itemView.setOnClickListener { onItemClick() }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any other error while binding is dropped, and the rest of this row's binding is skipped.
        try {
            val bean = mList[position]
            holder.itemBinding.tvCount.typeface = mTypeface
            holder.itemBinding.tvCounts.typeface = mTypeface
            // The compare values are shown exactly as given, as text, with no number formatting.
            holder.itemBinding.tvCount.text = bean.compareValue
            holder.itemBinding.tvCounts.text = bean.compareValue2
            // A missing or unreadable color falls back to the layout's color, so a recycled row
            // never shows the color of an earlier item.
            val countColor = parseColorOrNull(bean.compareValueColor)
            if (countColor != null) {
                holder.itemBinding.tvCount.setTextColor(countColor)
            } else {
                holder.itemBinding.tvCount.setTextColor(holder.countColors)
            }
            val countsColor = parseColorOrNull(bean.compareValueColor2)
            if (countsColor != null) {
                holder.itemBinding.tvCounts.setTextColor(countsColor)
            } else {
                holder.itemBinding.tvCounts.setTextColor(holder.countsColors)
            }
            holder.itemBinding.tvName.text = bean.compareTitle
            holder.itemBinding.tvNames.text = bean.compareTitle2
            // An empty or null unit hides its view and clears its text; a non-empty unit makes the
            // view visible again, which a recycled row may need after an earlier item hid it.
            if (TextUtils.isEmpty(bean.compareUnit)) {
                holder.itemBinding.tvMinute.visibility = View.GONE
                holder.itemBinding.tvMinute.text = ""
            } else {
                holder.itemBinding.tvMinute.visibility = View.VISIBLE
                holder.itemBinding.tvMinute.text = bean.compareUnit
            }
            if (TextUtils.isEmpty(bean.compareUnit2)) {
                holder.itemBinding.tvMinutes.visibility = View.GONE
                holder.itemBinding.tvMinutes.text = ""
            } else {
                holder.itemBinding.tvMinutes.visibility = View.VISIBLE
                holder.itemBinding.tvMinutes.text = bean.compareUnit2
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the color int for a string that Color.parseColor accepts, for example "#FF0000"
     * giving 0xFFFF0000, and returns null for null or for any string it rejects, so a malformed
     * color never throws out of the bind.
     */
    private fun parseColorOrNull(color: String?): Int? {
        if (color == null) return null
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            null
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(val itemBinding: ItemHomeDataOverviewRowBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Captured once when the holder is built, before any bind changes the text color, so these
         * keep the layout's own colors as the fallback for later binds.
         */
        val countColors = itemBinding.tvCount.textColors
        val countsColors = itemBinding.tvCounts.textColors
    }
}
