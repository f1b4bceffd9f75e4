package car.wuba.saas.wechat.messagev5.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.wechat.R
import car.wuba.saas.wechat.messagev5.model.MsgFuncModel

/**
 * The function entries above the message list (MessageV5Presenter.updateFuncList), each drawn as
 * a function cell: its icon over its name.
 */
class MsgV5TopListAdapter : RecyclerView.Adapter<MsgV5TopListAdapter.Holder>() {

    val datas: MutableList<MsgFuncModel> = ArrayList()

    fun setData(list: List<MsgFuncModel>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.cst_homepage_function_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = datas[position]
        holder.name.text = item.name
        if (!item.icon.isNullOrEmpty()) {
            GlideLoader.getInstance().displayImage(holder.icon, item.icon)
        } else {
            holder.icon.setImageDrawable(null)
        }
    }

    override fun getItemCount(): Int = datas.size

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.im_title)!!
        val name: TextView = itemView.findViewById(R.id.tv_name)!!
    }
}
