/*
 * Lists clients through ClientListViewHolderV2, which receives this adapter on every bind so it
 * can use the batch-selection state. Batch mode and the selected customer ids are held in
 * LiveData. They are updated with postValue, so observers receive changes asynchronously on the
 * main thread.
 */
package car.wuba.saas.crm.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.crm.databinding.CrmClientListItemV2LayoutBinding
import car.wuba.saas.crm.holder.ClientListViewHolderV2
import car.wuba.saas.crm.model.ClientDataV2
import car.wuba.saas.crm.view.fragment.ClientListFragment

/**
 * 客户列表适配器 v2
 *
 */
class ClientListAdapterV2(private val mCtx: ClientListFragment):
    RecyclerView.Adapter<ClientListViewHolderV2>() {
    // 从外部传入数据集合
    var dataList: MutableList<ClientDataV2.Page> = ArrayList()

    interface OnItemClickListener {
        fun onItemClick(item: ClientDataV2.Page)
        fun onItemLongPress(item: ClientDataV2.Page)
    }
    var mItemClickListener: OnItemClickListener? = null

    // 批量选择的数据集合
    var selectedCustomerIds: MutableLiveData<ArrayList<Long>> = MutableLiveData(ArrayList())

    // 是否开启了批量模式
    val isBatchSelectedMode: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * postValue can be called from any thread; the new value reaches observers later, not
     * immediately.
     */
    fun openBatchMode() {
        isBatchSelectedMode.postValue(true)
    }

    fun closeBatchMode() {
        isBatchSelectedMode.postValue(false)
    }

    /**
     * Selects only the clients currently loaded in dataList and replaces any earlier selection
     * with a new list.
     */
    fun selectCurDataAll() {
        val ids = ArrayList<Long>();
        dataList.forEach {
            ids.add(it.id)
        }
        selectedCustomerIds.postValue(ids)
    }

    fun unSelectCurDataAll() {
        selectedCustomerIds.postValue(ArrayList())
    }

    /**
     * Forwards recycling to the holder so it can clear per-item state.
     */
    override fun onViewRecycled(holder: ClientListViewHolderV2) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }

    fun selectedId(curItem: ClientDataV2.Page) {
        // Example: with selected ids [1, 2], selecting id 3 gives [1, 2, 3]. Duplicates are not
        // checked, so selecting an id twice stores it twice, and one unSelectedId call removes
        // only one copy.
        val newCustomerIds = selectedCustomerIds.value ?: ArrayList();
        newCustomerIds.add(curItem.id)
        selectedCustomerIds.postValue(newCustomerIds)
    }

    fun unSelectedId(curItem: ClientDataV2.Page) {
        val newCustomerIds = selectedCustomerIds.value ?: ArrayList();
        newCustomerIds.remove(curItem.id)
        selectedCustomerIds.postValue(newCustomerIds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientListViewHolderV2 {
        val layoutBinding = CrmClientListItemV2LayoutBinding.inflate(
            LayoutInflater.from(
                mCtx.context
            ), parent, false
        )
        return ClientListViewHolderV2(mCtx, layoutBinding)
    }

    override fun onBindViewHolder(holder: ClientListViewHolderV2, position: Int) {
        holder.onBindViewHolder(dataList[position], this)
    }

    /**
     * The customer id serves as the item id when the RecyclerView uses stable ids.
     */
    override fun getItemId(position: Int): Long {
        return dataList[position].id
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener?) {
        mItemClickListener = clickListener;
    }

    /**
     * Sends no notification, so the shown rows stay until a later notify call.
     */
    fun clearDatas() {
        dataList.clear()
    }

    /**
     * Example: with 20 items already loaded and 10 added, the call notifies an insertion at
     * position 20 with a count of 10.
     */
    fun addDatas(list: List<ClientDataV2.Page>) {
        dataList.addAll(list)
        notifyItemRangeInserted(
            dataList.size - list.size,
            list.size
        )
    }

    fun refreshData(data: List<ClientDataV2.Page>?) {
        dataList.clear()
        if (data != null) {
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * The item is found with equals and must be present; indexOf returns -1 otherwise, and
     * removeAt then throws.
     */
    fun deleteClient(item: ClientDataV2.Page, recyclerView: RecyclerView) {
        val indexToRemove = dataList.indexOf(item)
        dataList.removeAt(indexToRemove)
        recyclerView.adapter?.apply {
            notifyItemRemoved(indexToRemove)
        }
        // Example: with five items, removing index 1 leaves four, so the positions from 1 onward
        // (a count of 3) are marked as changed.
        if (indexToRemove != dataList.size) {
            // notify the change in all items after the removed item to update the position values
            recyclerView.adapter?.apply {
                notifyItemRangeChanged(indexToRemove, dataList.size - indexToRemove)
            }
        }
    }
}
