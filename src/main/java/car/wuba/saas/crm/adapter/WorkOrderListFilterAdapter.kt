/*
 * Drives a row of filter chips: each chip shows its filter key, or the label of the option already
 * picked. Tapping a chip opens a WheelSelectDialog listing that filter's option labels. Confirming
 * a choice writes the index back into the bean's selectIndex, updates the chip text and calls the
 * listener set by setOnSelectListener. Context is cast to Activity and FragmentActivity, so it
 * must be a FragmentActivity.
 */
package car.wuba.saas.crm.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.crm.databinding.ItemWorkOrderListFilterBinding
import car.wuba.saas.crm.model.WorkOrderListFilterBean
import car.wuba.saas.ui.dialogs.filter.WheelSelectDialog

class WorkOrderListFilterAdapter(val context: Context) :
    RecyclerView.Adapter<WorkOrderListFilterAdapter.ViewHolder>() {

    /**
     * The caller keeps this list; selections are stored in its beans, so reading selectIndex from
     * here gives the current filter state.
     */
    val mList by lazy { ArrayList<WorkOrderListFilterBean.RespDataBean>() }
    private var onSelectListener: View.OnClickListener? = null

    /**
     * Replaces the whole list and refreshes every row, so any earlier selections are dropped
     * unless the new beans carry them.
     */
    fun setData(list: List<WorkOrderListFilterBean.RespDataBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWorkOrderListFilterBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mList.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.binding.tvFilter.text = bean.key
        val list = arrayListOf<String>()
        bean.value.forEach {
            list.add(it.value)
        }
        // selectIndex -1 means nothing is picked; an index past the end is ignored too, e.g. 3
        // options with selectIndex 3 leaves the key shown.
        if (bean.selectIndex != -1 && bean.selectIndex < bean.value.size){
            holder.binding.tvFilter.text = bean.value[bean.selectIndex].value
        }

        holder.binding.tvFilter.setOnClickListener {
            WMDAUtils.trackEvent(context as Activity,bean.wmdaEvent)
            showFilterDialog(
                bean.key,
                list,
                if (bean.selectIndex == -1) 0 else bean.selectIndex,
                object : WheelSelectDialog.ConfirmListener {
                    override fun onConfirm(index: Int, type: String) {
                        // index refers to bean.value, matching the labels list built above; type
                        // is the chosen label and becomes the chip text.
                        WMDAUtils.trackEvent(context as Activity,bean.value[index].wmdaEvent)
                        bean.selectIndex = index
                        holder.binding.tvFilter.text = type
                        // The listener gets the chip's TextView as the clicked view.
                        onSelectListener?.onClick(holder.binding.tvFilter)
                    }
                })
        }

    }

    private fun showFilterDialog(
        title: String, options: ArrayList<String>, selectIndex: Int,
        listener: WheelSelectDialog.ConfirmListener
    ) {
        // The filter title also serves as the dialog's fragment tag.
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        WheelSelectDialog().setTitle(title).setData(options).setSelect(selectIndex)
            .setConfirmListener(listener)
            .show(supportFragmentManager, title)
    }

    fun setOnSelectListener(onSelectListener: View.OnClickListener) {
        this.onSelectListener = onSelectListener
    }

    class ViewHolder(val binding: ItemWorkOrderListFilterBinding) : RecyclerView.ViewHolder(binding.root)
}
