/*
 * Shows a list of ClueInfoBean in a RecyclerView, with one row per item. Each row inflates
 * CrmDetailUserClueItemBinding into a ClueViewHolder, and binding hands the item at that position
 * to the holder's bindData.
 */
package car.wuba.saas.crm.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.crm.databinding.CrmDetailUserClueItemBinding
import car.wuba.saas.crm.model.ClueInfoBean

class CRMNewDetailUserClueAdapter(private val retention: List<ClueInfoBean>) :
    RecyclerView.Adapter<ClueViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClueViewHolder {
        val viewBinding =
            CrmDetailUserClueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClueViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        return retention.size
    }

    override fun onBindViewHolder(holder: ClueViewHolder, position: Int) {
        holder.bindData(retention[position])
    }
}
