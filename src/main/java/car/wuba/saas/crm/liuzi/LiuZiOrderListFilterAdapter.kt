/*
 * Shows one tappable filter label per RespDataBean in mList. Tapping a label opens a wheel dialog
 * with that filter's option values. Confirming stores the chosen index back into the bean,
 * relabels the view and passes the label view to the one registered select listener. The selection
 * lives in the beans (selectIndex, -1 for none), so setData shows whatever selection the new beans
 * carry. The context must be a FragmentActivity, because the click path casts it to Activity and
 * to FragmentActivity.
 */
package car.wuba.saas.crm.liuzi

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.crm.databinding.ItemLiuziOrderListFilterBinding
import car.wuba.saas.crm.model.WorkOrderListFilterBean.RespDataBean
import car.wuba.saas.ui.dialogs.filter.WheelSelectDialog

/**
 * 流资工单列表筛选器适配器
 */
class LiuZiOrderListFilterAdapter(val context: Context) : RecyclerView.Adapter<LiuZiOrderListFilterAdapter.ViewHolder>() {
    val mList by lazy { ArrayList<RespDataBean>() }

    private var onSelectListener: View.OnClickListener? = null

    class ViewHolder(val binding: ItemLiuziOrderListFilterBinding) : RecyclerView.ViewHolder(binding.root)

    fun setData(list: List<RespDataBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLiuziOrderListFilterBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.binding.tvFilter.text = bean.key
        val options = ArrayList<String>()
        bean.value.forEach {
            options.add(it.value)
        }

        // The label shows the option value only when selectIndex is inside value; otherwise it
        // keeps the key, e.g. selectIndex 3 with three values shows the key.
        if (bean.selectIndex != -1 && bean.selectIndex < bean.value.size) {
            holder.binding.tvFilter.text = bean.value[bean.selectIndex].value
        }

        holder.binding.tvFilter.setOnClickListener {
            WMDAUtils.trackEvent(context as Activity, bean.wmdaEvent)
            // With nothing selected, the dialog opens on the first option.
            showFilterDialog(bean.key, options, if (bean.selectIndex == -1) 0 else bean.selectIndex,
                    object : WheelSelectDialog.ConfirmListener {
                        override fun onConfirm(index: Int, type: String) {
                            WMDAUtils.trackEvent(context as Activity, bean.value[index].wmdaEvent)
                            // The selection is written into the bean so that a later rebind of
                            // this row still shows the chosen value.
                            bean.selectIndex = index
                            holder.binding.tvFilter.text = type
                            // 通知回调监听当前控件
                            onSelectListener?.onClick(holder.binding.tvFilter)
                        }
                    })
        }
    }

    private fun showFilterDialog(title: String, options: ArrayList<String>, selectIndex: Int, listener: WheelSelectDialog.ConfirmListener) {
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        // The dialog's fragment tag is the filter title, so filters with the same key show under
        // the same tag.
        WheelSelectDialog().setTitle(title)
                .setData(options)
                .setSelect(selectIndex)
                .setConfirmListener(listener)
                .show(supportFragmentManager, title)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnSelectListener(onSelectListener: View.OnClickListener) {
        this.onSelectListener = onSelectListener
    }
}
