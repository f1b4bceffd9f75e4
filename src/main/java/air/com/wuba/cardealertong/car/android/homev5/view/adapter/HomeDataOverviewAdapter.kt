/*
 * Shows summary figures as tiles with a number and a caption, using a bundled font for the number.
 * The caller fills it through setData, which clears and refills the backing list and redraws
 * everything. Each tile is inflated by view binding and forwards any tap to the single click
 * callback, with no position or item passed along. Binding copies the value and label of the item
 * at that position.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter

import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeDataOverviewBean
import air.com.wuba.cardealertong.databinding.ItemHomeDataOverviewBinding
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HomeDataOverviewAdapter(context: Context, private val onItemClick: () -> Unit) :
    RecyclerView.Adapter<HomeDataOverviewAdapter.ViewHolder>() {

    val context: Context = context

    /**
     * Lazily created list that setData clears and refills in place, so the adapter always reads
     * the latest data.
     */
    private val mList by lazy {
        arrayListOf<HomeDataOverviewBean.RespData.Overview>()
    }

    /**
     * Loaded from assets once, on first bind, and applied to each tile's number view.
     */
    private val mTypeface by lazy {
        Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")
    }

    fun setData(
        list: List<HomeDataOverviewBean.RespData.Overview>
    ) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            ItemHomeDataOverviewBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        val viewHolder = ViewHolder(view)
        // Hooked up at creation, not at bind, so a recycled holder keeps the same listener and the
        // callback fires once per tap.
        viewHolder.itemView.setOnClickListener { onItemClick() }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val overviewBean = mList[position]
        holder.itemBinding.tvCount.typeface = mTypeface
        holder.itemBinding.tvCount.text = overviewBean.value.toString()
        holder.itemBinding.tvName.text = overviewBean.label
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(val itemBinding: ItemHomeDataOverviewBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
    }
}
