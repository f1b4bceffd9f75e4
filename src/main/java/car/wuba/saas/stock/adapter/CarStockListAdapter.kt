/*
 * Shows a plain stock list. Each row carries a picture, a video marker, a state badge, a warning
 * label, text fields and a tag icon. refreshData replaces the items and appendData adds a page. A
 * click on a row is forwarded to the OnItemClickListener set on the adapter.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.model.CarStockListBean
import car.wuba.saas.stock.utils.GlideDisplayerUtils

class CarStockListAdapter(val context: Context) : RecyclerView.Adapter<CarStockListAdapter.CarStockListHolder>() {

    companion object {

        /**
         * Only these two state values show a badge, and every other state hides it.
         */
        const val STATE_CANCEL_STOCK = 0
        const val STATE_SOLD_OUT = 2

        /**
         * Only these two warnType values show the warning label, and any other value hides it.
         */
        const val WARN_PRICE = 1
        const val WARN_DISPOSE = 2
    }

    private var mItemClickListener: OnItemClickListener? = null
    /**
     * Rows read from this list, which the adapter owns. Callers keep their own lists, because
     * refreshData copies their items into it.
     */
    private val mData: MutableList<CarStockListBean.ListItemBean> = ArrayList()

    fun refreshData(data: List<CarStockListBean.ListItemBean>) {
        // The whole list is replaced, so a full notifyDataSetChanged is used.
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun appendData(data: List<CarStockListBean.ListItemBean>) {
        mData.addAll(data)
        // Example: with 10 items and a page of 5 appended, the size becomes 15 and the inserted
        // range starts at 15 - 5 = 10 with a count of 5. An empty page notifies a range of 0.
        notifyItemRangeInserted(mData.size - data.size, data.size)
    }

    /**
     * The listener is passed to each holder when it is bound, so rows bound before this call keep
     * their old, possibly null, listener until they are bound again.
     */
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.mItemClickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarStockListHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.stock_item_car_list, parent, false)
        return CarStockListHolder(view)
    }

    override fun onBindViewHolder(holder: CarStockListHolder, position: Int) {
        holder.updateData(mData[position])
        holder.setListener(mData[position], mItemClickListener)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class CarStockListHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun updateData(data: CarStockListBean.ListItemBean) {
            GlideLoader.getInstance()
                    .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                    .displayImage(view.findViewById<ImageView>(R.id.iv_pic)!!,
                            ConfigUrl.DOWNLOAD_SERVER_URL() + data.pic)
            // A non-empty spdz shows the play icon. Otherwise setImageResource(0) clears the icon,
            // so a recycled row does not keep the previous item's marker.
            if (!TextUtils.isEmpty(data.spdz)) {
                view.findViewById<ImageView>(R.id.iv_video_pic)!!.setImageResource(R.drawable.stock_media_player_start)
            } else {
                view.findViewById<ImageView>(R.id.iv_video_pic)!!.setImageResource(0)
            }
            when (data.state) {
                STATE_CANCEL_STOCK -> {
                    view.findViewById<ImageView>(R.id.iv_state)!!.setImageResource(R.drawable.stock_manage_list_cancel_stock)
                    view.findViewById<ImageView>(R.id.iv_state)!!.visibility = View.VISIBLE
                }
                STATE_SOLD_OUT -> {
                    view.findViewById<ImageView>(R.id.iv_state)!!.setImageResource(R.drawable.stock_manage_list_sold_out)
                    view.findViewById<ImageView>(R.id.iv_state)!!.visibility = View.VISIBLE
                }
                else -> view.findViewById<ImageView>(R.id.iv_state)!!.visibility = View.GONE
            }

            when (data.warnType) {
                WARN_PRICE -> {
                    view.findViewById<TextView>(R.id.tv_warn)!!.setBackgroundColor(Color.parseColor("#E6FF552E"))
                    view.findViewById<TextView>(R.id.tv_warn)!!.setText(R.string.stock_price_warn)
                    view.findViewById<TextView>(R.id.tv_warn)!!.visibility = View.VISIBLE
                }
                WARN_DISPOSE -> {
                    view.findViewById<TextView>(R.id.tv_warn)!!.setBackgroundColor(Color.parseColor("#E60E8ED8"))
                    view.findViewById<TextView>(R.id.tv_warn)!!.setText(R.string.stock_dispose_warn)
                    view.findViewById<TextView>(R.id.tv_warn)!!.visibility = View.VISIBLE
                }
                else -> view.findViewById<TextView>(R.id.tv_warn)!!.visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.tv_title)!!.text = data.title
            view.findViewById<TextView>(R.id.tv_time)!!.text = data.postdate
            view.findViewById<TextView>(R.id.tv_age)!!.text = data.age
            view.findViewById<TextView>(R.id.tv_price)!!.text = data.price
            view.findViewById<TextView>(R.id.tv_sync_result)!!.text = data.syncResult
            // The tag icon is shown only when apicytb equals 2.
            if (data.apicytb == 2) {
                view.findViewById<ImageView>(R.id.tv_tag)!!.visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.tv_tag)!!.visibility = View.GONE
            }
        }

        fun setListener(data: CarStockListBean.ListItemBean, clickListener: OnItemClickListener?) {
            // Setting the listener on every bind replaces the old one, so a recycled row always
            // reports its current item. A null listener makes the click do nothing.
            view.setOnClickListener {
                clickListener?.onItemClick(data)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: CarStockListBean.ListItemBean)
    }
}
