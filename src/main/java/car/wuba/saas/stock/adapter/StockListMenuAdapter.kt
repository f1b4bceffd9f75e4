/*
 * Lists a set of strings as tappable menu rows and reports the tapped string to an optional
 * listener. The set is copied into a LinkedHashSet, so rows follow the input's iteration order and
 * hold no duplicates. Each bind looks up its entry by position.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.stock.R

class StockListMenuAdapter(val context: Context, val data: Set<String>): RecyclerView.Adapter<StockListMenuAdapter.StockListMenuHolder>() {
    private var mItemClickListener: OnItemClickListener? = null

    /**
     * A copy taken at construction, so later changes to data do not reach the adapter.
     */
    private val mData = LinkedHashSet(data)

    /**
     * The listener is captured when a row is bound, so a listener set later reaches a row only
     * after that row is bound again.
     */
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        mItemClickListener = clickListener
    }

    override fun onBindViewHolder(holder: StockListMenuHolder, position: Int) {
        // elementAt walks the set from the start, so binding row n takes n steps.
        holder.updateData(mData.elementAt(position))
        holder.setListener(mData.elementAt(position), mItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockListMenuHolder {
        return StockListMenuHolder(LayoutInflater.from(context).inflate(R.layout.stock_item_list_menu, parent, false))

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class StockListMenuHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun updateData(data: String) {
           view.findViewById<TextView>(R.id.tv)!!.text = data
        }
        fun setListener(data: String, clickListener: OnItemClickListener?){
           view.setOnClickListener {
               clickListener?.onItemClick(data)
           }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: String)
    }

}
