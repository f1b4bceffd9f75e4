/*
 * Lists Follow records as a timeline and picks each row's layout from its type. Type 1 gives
 * follow, 2 assign, 3 create and 4 call; null or any other value falls back to the follow layout.
 * Each holder binds its record together with its position.
 */
package car.wuba.saas.crm.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.crm.databinding.CrmDetailCustomerAssignItemBinding
import car.wuba.saas.crm.databinding.CrmDetailCustomerCallItemBinding
import car.wuba.saas.crm.databinding.CrmDetailCustomerCreateItemBinding
import car.wuba.saas.crm.databinding.CrmDetailCustomerFollowItemBinding
import car.wuba.saas.crm.model.Follow

class CRMDetailCommunicateAdapter(private val mFollows: List<Follow>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val viewBinding = CrmDetailCustomerFollowItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                FollowViewHolder(viewBinding)
            }
            2 -> {
                val viewBinding = CrmDetailCustomerAssignItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                AssignViewHolder(viewBinding)
            }
            3 -> {
                val viewBinding = CrmDetailCustomerCreateItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                CreateViewHolder(viewBinding)
            }
            4 -> {
                val viewBinding = CrmDetailCustomerCallItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                CallViewHolder(viewBinding)
            }
            else -> {
                val viewBinding = CrmDetailCustomerFollowItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                FollowViewHolder(viewBinding)
            }
        }
    }

    override fun getItemCount(): Int = mFollows.size

    private fun getItem(position: Int): Follow {
        return mFollows[position]
    }

    override fun getItemViewType(position: Int): Int {
        // A null type becomes 1, which selects the follow layout.
        return getItem(position).type ?: 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class rather than by type code, so a fallback row from the else
        // branch is still bound.
        if (holder is FollowViewHolder) {
            holder.bindData(getItem(position), position)
        } else if (holder is AssignViewHolder) {
            holder.bindData(getItem(position), position)
        } else if (holder is CreateViewHolder) {
            holder.bindData(getItem(position), position)
        } else if (holder is CallViewHolder) {
            holder.bindData(getItem(position), position)
        }
    }

    /**
     * These values match the literals in onCreateViewHolder. That mapping uses the literals, so
     * changing a constant here alone does not change which layout is inflated.
     */
    companion object {
        const val TYPE_CODE_FOLLOW = 0x1
        const val TYPE_CODE_ASSIGN = 0x2
        const val TYPE_CODE_CREATE = 0x3
        const val TYPE_CODE_CALL = 0x4
    }
}
