/*
 * Lists POI search results, showing at most ten rows, each with a name and an address. The row at
 * currentPosition shows a check image. setData swaps in a new list and moves the mark back to the
 * first row. A row tap moves the mark, redraws all rows, and hands that PoiInfo to the listener
 * set through addClickListener. getSelectedItem returns the marked entry.
 */
package car.wuba.saas.ui.map.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.ui.R

import com.baidu.mapapi.search.core.PoiInfo

class MapLocationAdapter(private var locationInfo: List<PoiInfo>? = null, private val context: Context) :
    RecyclerView.Adapter<MapLocationViewHolder>() {

    /**
     * Index of the marked row. setData resets it to 0, so the first result is marked by default.
     */
    private var currentPosition = 0

    /**
     * 监听回调
     */
    private var listener: ((PoiInfo) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapLocationViewHolder {
        return MapLocationViewHolder(LayoutInflater.from(context).inflate(R.layout.ui_adapter_map_location, parent, false))
    }

    override fun getItemCount(): Int {
        if (locationInfo.isNullOrEmpty()) {
            return 0
        }
        // 最多展示10条
        return if (locationInfo?.size ?: 0 <= 10) {
            locationInfo?.size ?: 0
        } else {
            10
        }
    }

    override fun onBindViewHolder(holder: MapLocationViewHolder, position: Int) {
        if (locationInfo == null) return
        val info = locationInfo!![position]
        holder.apply {
            tv_search_result.text = info.name
            tv_search_address.text = info.address
            if (currentPosition == position) {
                iv_selected.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so marked and unmarked rows
                // line up.
                iv_selected.visibility = View.INVISIBLE
            }
            itemView.setOnClickListener {
                currentPosition = position
                notifyDataSetChanged()
                // The listener is called after the redraw is requested and receives the item at
                // the tapped position.
                listener?.let { it(locationInfo!![position]) }
            }
        }
    }

    fun setData(info: List<PoiInfo>?) {
        currentPosition = 0
        locationInfo = info
        notifyDataSetChanged()
    }

    fun addClickListener(onItemClick: ((PoiInfo) -> Unit)?) {
        this.listener = onItemClick
    }

    /**
     * Returns null when the list is null or empty.
     */
    fun getSelectedItem(): PoiInfo? {
        if (locationInfo.isNullOrEmpty()) {
            return null
        }
        return locationInfo!![currentPosition]
    }

}
