/*
 * Lists take-down reasons as single-choice rows. selectCode holds the chosen reason's code, and
 * each bound row shows as selected when its code matches. A tap records the new code, tells
 * mOnSelectListener, then redraws every row.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.stock.databinding.StockItemTakeDownBinding
import car.wuba.saas.stock.model.StockTakeDownBean

class StockTakeDownAdapter(val context: Context ,val reasonList: List<StockTakeDownBean.RespDataBean.ReasonBean>): RecyclerView.Adapter<StockTakeDownAdapter.ViewHolder>() {


    var mOnSelectListener : OnSelectListener? =null
    /**
     * Null until a tap; a caller can set it to preselect a reason.
     */
    var selectCode:String?=null




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(StockItemTakeDownBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = reasonList[position]
        with(holder.binding) {
            tvContent.text = bean.text
            tvContent.isSelected = bean.code == selectCode
            tvContent.setOnClickListener{
                selectCode = bean.code
                mOnSelectListener?.onSelect(bean)
                // Redrawing all rows clears the selected look from the previously chosen reason,
                // not just the tapped row.
                notifyDataSetChanged()
            }
        }

    }

    override fun getItemCount(): Int {
        return reasonList.size
    }

    class ViewHolder(val binding: StockItemTakeDownBinding):RecyclerView.ViewHolder(binding.root){



    }

    interface OnSelectListener{
        fun onSelect(reason : StockTakeDownBean.RespDataBean.ReasonBean)
    }
}
