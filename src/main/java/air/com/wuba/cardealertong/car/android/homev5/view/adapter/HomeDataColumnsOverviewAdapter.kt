/*
 * Lists overview figures as clickable tiles, each showing a value and its label in a bundled font.
 * setData refills the backing list in place and redraws. onCreateViewHolder inflates each tile
 * through view binding and wires it to the shared click callback, which receives neither position
 * nor item, so every tile triggers the same action. onBindViewHolder reads the item at the bound
 * position and writes its value and label.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter

import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeDataOverviewBean
import air.com.wuba.cardealertong.databinding.ItemHomeDataColumnsOverviewBinding
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HomeDataColumnsOverviewAdapter(context: Context, private val onItemClick: () -> Unit) :
    RecyclerView.Adapter<HomeDataColumnsOverviewAdapter.ViewHolder>() {

    val context: Context = context

    /**
     * Created on first use and kept for the adapter's whole life; setData empties and refills this
     * same list instead of swapping it.
     */
    private val mList by lazy {
        arrayListOf<HomeDataOverviewBean.RespData.Overview2Bean>()
    }

    /**
     * The font asset is read only once, on the first bind, and then reused for every tile.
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
            ItemHomeDataColumnsOverviewBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        val viewHolder = ViewHolder(view)
        // Set once per holder rather than on each bind; the callback takes no arguments, so a
        // recycled holder needs no new listener.
        viewHolder.itemView.setOnClickListener { onItemClick() }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.itemBinding.tvCount.typeface = mTypeface
        holder.itemBinding.tvCount.text = bean.value.toString()
        holder.itemBinding.tvName.text = bean.label
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(val itemBinding: ItemHomeDataColumnsOverviewBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
    }
}
