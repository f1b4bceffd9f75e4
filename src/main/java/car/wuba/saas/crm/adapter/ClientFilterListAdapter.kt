/*
 * Shows one row per filter entry and opens a picker when a row is tapped. Each row shows either
 * the entry's key or the label of its chosen option. The row whose requestKey is "dateType" opens
 * ClientTimeDownDialog: its result is kept in the adapter's own timeType and customTimeList and is
 * copied into the fragment presenter's filterBean. Every other row opens a WheelSelectDialog and
 * stores the chosen index in the bean's selectIndex. After either dialog is confirmed,
 * onSelectListener is called, and resetFilter clears both kinds of selection.
 */
package car.wuba.saas.crm.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.crm.common.ClientTimeDownDialog
import car.wuba.saas.crm.databinding.ItemClientListFilterBinding
import car.wuba.saas.crm.model.ClientListFilterBean
import car.wuba.saas.crm.view.fragment.ClientListFragment
import car.wuba.saas.ui.dialogs.filter.WheelSelectDialog

class ClientFilterListAdapter(private val clientListFragment: ClientListFragment) :
    RecyclerView.Adapter<ClientFilterListAdapter.ViewHolder>() {

    /**
     * Filled by setData; the selectIndex of each bean is changed in place by the wheel picker and
     * by resetFilter.
     */
    val mList: ArrayList<ClientListFilterBean.FilterDataBean> by lazy { ArrayList() }
    /**
     * Holds the date filter across rebinds and is passed back into ClientTimeDownDialog so it
     * opens with the previous choice.
     */
    private var timeType: String? = null
    private var customTimeList: ArrayList<String>? = null

    /**
     * Called with the tapped TextView after any dialog confirms, so the owner can react to the new
     * filter.
     */
    private var onSelectListener: View.OnClickListener? = null

    fun getClientListFragment(): ClientListFragment {
        return clientListFragment
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setData(list: List<ClientListFilterBean.FilterDataBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemClientListFilterBinding.inflate(
                LayoutInflater.from(
                    clientListFragment.context
                ), parent, false
            )
        )
    }

    /**
     * Row text starts as bean.key and becomes the chosen option's value when selectIndex is valid.
     * For example, with three options and selectIndex 1, the row shows the second option's value
     * in the selected color. A selectIndex of -1, or one at or past the option count, keeps the
     * key in the default color.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.binding.tvFilter.text = bean.key
        val list = ArrayList<String>()
        for (b in bean.value) {
            list.add(b.value)
        }

        if (bean.selectIndex == -1 || bean.selectIndex >= bean.value.size) {
            holder.binding.tvFilter.setTextColor(Color.parseColor("#666666"))
        } else {
            holder.binding.tvFilter.text = bean.value[bean.selectIndex].value
            holder.binding.tvFilter.setTextColor(Color.parseColor("#FF5521"))
        }

        // For the date row, the color depends only on timeType and customTimeList, overriding the
        // color chosen from selectIndex above.
        if ("dateType" == bean.requestKey) {
            if (TextUtils.isEmpty(timeType) && (customTimeList == null || customTimeList!!.isEmpty())) {
                holder.binding.tvFilter.setTextColor(Color.parseColor("#666666"))
            } else {
                holder.binding.tvFilter.setTextColor(Color.parseColor("#FF5521"))
            }
        }

        holder.binding.tvFilter.setOnClickListener {
            WMDAUtils.trackEvent(clientListFragment.activity, bean.wmdaEvent)
            if ("dateType" == bean.requestKey) {
                val clientTimeDownDialog = ClientTimeDownDialog()
                clientTimeDownDialog.setTimeInfo(timeType, customTimeList)
                // The lambda parameters shadow the fields of the same names, so the fields are set
                // through this.
                clientTimeDownDialog.setOnConfirmListener { timeType, customTimeList ->
                    this.timeType = timeType
                    this.customTimeList = customTimeList
                    // Start and end dates are copied only when the list has at least two entries,
                    // taken from its first and second items. With a shorter list, the earlier
                    // dateStart and dateEnd stay unchanged, while dateType is always overwritten.
                    if (customTimeList != null && customTimeList.size > 1) {
                        clientListFragment.presenter.filterBean.dateStart =
                            customTimeList[0]
                        clientListFragment.presenter.filterBean.dateEnd =
                            customTimeList[1]
                    }
                    clientListFragment.presenter.filterBean.dateType = timeType

                    onSelectListener?.onClick(holder.binding.tvFilter)

                    // The color is set directly here because confirming does not rebind the row.
                    if (TextUtils.isEmpty(timeType) && (customTimeList == null || customTimeList.isEmpty())) {
                        holder.binding.tvFilter.setTextColor(Color.parseColor("#666666"))
                    } else {
                        holder.binding.tvFilter.setTextColor(Color.parseColor("#FF5521"))
                    }
                }
                clientTimeDownDialog.show(clientListFragment.activity, "")
            } else {
                val dialog = WheelSelectDialog().setTitle(bean.key)
                    .setData(list)
                    .setSelect(if (bean.selectIndex == -1) 0 else bean.selectIndex)
                    .setConfirmListener(object : WheelSelectDialog.ConfirmListener {
                        override fun onConfirm(select: Int, label: String) {
                            WMDAUtils.trackEvent(
                                clientListFragment.activity,
                                bean.value[select].wmdaEvent
                            )
                            // Storing the index on the bean lets later rebinds show the chosen
                            // label.
                            bean.selectIndex = select
                            holder.binding.tvFilter.setText(label)

                            onSelectListener?.onClick(holder.binding.tvFilter)

                            // The color is decided by the label text, so picking the option
                            // labelled "全部" shows the default color.
                            if ("全部" == label) {
                                holder.binding.tvFilter.setTextColor(Color.parseColor("#666666"))
                            } else {
                                holder.binding.tvFilter.setTextColor(Color.parseColor("#FF5521"))
                            }
                        }

                    })

                // The picker appears only while the fragment has an activity. Otherwise the tap
                // records its tracking event and nothing else happens.
                clientListFragment.activity?.supportFragmentManager?.let {
                    dialog.show(
                        it,
                        bean.key
                    )
                }

            }

        }
    }

    /**
     * Sets timeType to "" rather than null; TextUtils.isEmpty treats both the same, so the date
     * row returns to the default color on rebind.
     */
    fun resetFilter() {
        timeType = ""
        customTimeList?.clear()
        for (i in mList) {
            i.selectIndex = -1
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnSelectListener(onSelectListener: View.OnClickListener) {
        this.onSelectListener = onSelectListener
    }

    class ViewHolder(val binding: ItemClientListFilterBinding) :
        RecyclerView.ViewHolder(binding.root)
}
