/*
 * Shows a list of small tags in a RecyclerView using view binding. Each entry is drawn either as
 * an image or as a text label, depending on its type. Text labels are gray or accent-colored
 * according to the entry's gray flag.
 */
package car.wuba.saas.stock.view.v5.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.stock.R
import car.wuba.saas.stock.databinding.StockItemFeedFlowBinding
import car.wuba.saas.stock.view.v5.bean.StockFlowBean

class StockFeedFlowAdapter(
    val context: Context,
    val mList: ArrayList<StockFlowBean>
) : RecyclerView.Adapter<StockFeedFlowAdapter.ViewHolder>() {

    class ViewHolder(val binding: StockItemFeedFlowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockFeedFlowAdapter.ViewHolder {
        val view = StockItemFeedFlowBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: StockFeedFlowAdapter.ViewHolder, position: Int) {
        val bean = mList[position]
        // Type 0 shows only the image and type 1 only the text. The visibility of both views is
        // set in each branch because holders are reused. Any other type changes nothing, so the
        // row keeps its previous state.
        when (bean.type) {
            0 -> {
                holder.binding.ivTag.visibility = View.VISIBLE
                holder.binding.tvTag.visibility = View.GONE
                holder.binding.ivTag.setImageResource(bean.imgResourceId)
            }
            1 -> {
                holder.binding.ivTag.visibility = View.GONE
                holder.binding.tvTag.visibility = View.VISIBLE
                holder.binding.tvTag.text = bean.content
                //显示中不展示标签
                if ("显示中" == bean.content) {
                    holder.binding.tvTag.visibility = View.GONE
                }
                // Styling is applied even when the tag was just hidden, so the view is ready if
                // the holder is rebound to a visible label.
                if (bean.isGray) {
                    holder.binding.tvTag.setTextColor(Color.parseColor("#999999"))
                    holder.binding.tvTag.setBackgroundResource(R.drawable.stock_fragment_feed_fl_label_gray_bg)
                } else {
                    holder.binding.tvTag.setTextColor(Color.parseColor("#F45F2B"))
                    holder.binding.tvTag.setBackgroundResource(R.drawable.stock_fragment_feed_fl_label_red_bg)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
