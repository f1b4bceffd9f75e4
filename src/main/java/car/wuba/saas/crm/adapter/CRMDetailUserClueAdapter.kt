/*
 * Shows each Retention entry in a ClueNewViewHolder, using a single view type. The row count
 * equals the list size.
 */
package car.wuba.saas.crm.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.crm.databinding.CrmDetailUserClueItemBinding
import car.wuba.saas.crm.model.Retention

class CRMDetailUserClueAdapter(private val retention: List<Retention>) : RecyclerView.Adapter<ClueNewViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClueNewViewHolder {
        val viewBinding = CrmDetailUserClueItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ClueNewViewHolder(viewBinding)
    }

    override fun getItemCount() = retention.size

    override fun onBindViewHolder(holder: ClueNewViewHolder, position: Int) {
        // The holder does all of the view filling; this only picks the entry by position.
        holder.bindData(retention[position])
    }

}
