/*
 * Shows a list of auth entries as checkboxes and keeps the authId of every checked row in
 * rrcStaffIds. The binder reads that list to restore each row's state and writes to it when the
 * user toggles a box. Replacing data redraws all rows but leaves rrcStaffIds unchanged.
 */
package car.wuba.saas.stock.view.v5.callback.appraiser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.stock.R
import car.wuba.saas.stock.view.v5.bean.AppraiserSaleFilter

class AppraiserPopupAdapter constructor(list: List<AppraiserSaleFilter.RespData.FilterUsers.AuthList>) :
    RecyclerView.Adapter<AppraiserPopupVH>() {
    var rrcStaffIds: ArrayList<Int> = ArrayList()
    var data: List<AppraiserSaleFilter.RespData.FilterUsers.AuthList> = list
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppraiserPopupVH {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.stock_filter_appraiser_item, parent, false)
        return AppraiserPopupVH(itemView)

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: AppraiserPopupVH, position: Int) {
        val list = data[position]
        holder.checkBox?.apply {
            text = list.name
            // The old listener is cleared before isChecked is set, so restoring state on a
            // recycled row does not add or remove ids for the item it showed before.
            setOnCheckedChangeListener(null)
            isChecked = rrcStaffIds.contains(list.authId)
            setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    rrcStaffIds.add(list.authId)
                } else {
                    rrcStaffIds.remove(list.authId)
                }
            }
        }

    }

}
