/*
 * Shows a row of home-page counters, each with a count and a title. setData replaces the whole
 * list and redraws every item. Every bind applies one shared Typeface, which is loaded from an app
 * asset the first time it is used. Tapping an item passes its model to UIComponent.eventTracking,
 * and when the model has a non-empty jump URL it also runs that URL through CSTJMPManager.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager
import air.com.wuba.cardealertong.car.android.homev5.interfaces.IEventTracking
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeTopNumModel
import air.com.wuba.cardealertong.car.android.homev5.view.component.UIComponent
import air.com.wuba.cardealertong.databinding.ItemCstHomePageTopNumberBinding

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class HomeTopNumbersAdapter(val context: Context) : RecyclerView.Adapter<HomeTopNumbersAdapter.ViewHolder>() {

    private val mList: ArrayList<HomeTopNumModel> by lazy { ArrayList() }
    /**
     * This is lazy, so the asset font is read once on the first bind and then reused by every
     * holder instead of being read again on each bind.
     */
    private val mTypeface: Typeface by lazy {
        Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")
    }

    /**
     * The caller's elements are copied into mList, so later changes to the caller's list show up
     * only after the next setData call.
     */
    fun setData(list: List<HomeTopNumModel>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(val itemBinding: ItemCstHomePageTopNumberBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            ItemCstHomePageTopNumberBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The click listener is set again on every bind, so each recycled view captures the model for
     * its current position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mList[position]
        holder.itemBinding.tvCount.typeface = mTypeface
        holder.itemBinding.tvCount.text = model.count
        holder.itemBinding.tvName.text = model.title
        holder.itemBinding.getRoot().setOnClickListener {
            // 埋点
            UIComponent.eventTracking(model as IEventTracking?)
            // A null or empty jump URL still records the tracking event, but it starts no jump.
            if (!TextUtils.isEmpty(model.getJumpUrl())) {
                CSTJMPManager.executeCommonJump(model.getJumpUrl())
            }
        }
    }
}
