/*
 * Holds the three views of one result row. Each view is looked up once, on first access, and the
 * !! throws if the row layout lacks that id.
 */
package car.wuba.saas.ui.map.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.ui.R

class MapLocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tv_search_result by lazy { itemView.findViewById<TextView>(R.id.tv_search_result)!! }
    val tv_search_address by lazy { itemView.findViewById<TextView>(R.id.tv_search_address)!! }
    val iv_selected by lazy { itemView.findViewById<ImageView>(R.id.iv_selected)!! }
}
