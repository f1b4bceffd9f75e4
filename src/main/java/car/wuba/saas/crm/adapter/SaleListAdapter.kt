/*
 * Shows a list of sales, each row bound by SaleItemViewHolder. Each holder gets the adapter
 * itself, so a row can report a choice through selectSale. The chosen sale id is exposed as
 * LiveData for observers outside the list.
 */
package car.wuba.saas.crm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.crm.databinding.CrmSaleListItemBinding
import car.wuba.saas.crm.holder.SaleItemViewHolder
import car.wuba.saas.crm.model.SaleListResponse

class SaleListAdapter(private val mCtx: Context) :
    RecyclerView.Adapter<SaleItemViewHolder>() {

    /**
     * Replaced wholesale by setData; the list given there is used as is.
     */
    var mDataList: List<SaleListResponse.Sale> = ArrayList()

    /**
     * Starts at -1L, which observers receive before any selectSale call.
     */
    val curSelectedSaleId: MutableLiveData<Long> = MutableLiveData<Long>(-1L)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleItemViewHolder {
        val binding =
            CrmSaleListItemBinding.inflate(LayoutInflater.from(mCtx), parent, false)
        return SaleItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SaleItemViewHolder, position: Int) {
        holder.bindData(mDataList[position], this)
    }

    /**
     * Forwards every recycle to the holder's own onViewRecycled.
     */
    override fun onViewRecycled(holder: SaleItemViewHolder) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }

    /**
     * Uses the sale's saleId as the row id.
     */
    override fun getItemId(position: Int): Long {
        return mDataList[position].saleId
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun setData(dataList: List<SaleListResponse.Sale>) {
        mDataList = dataList
        // Redraws every row, with no diff between the old and new lists.
        notifyDataSetChanged()
    }

    fun selectSale(sale: SaleListResponse.Sale) {
        // postValue delivers on the main thread later, so this can be called from any thread. If
        // several posts arrive before delivery, only the last id reaches observers.
        curSelectedSaleId.postValue(sale.saleId)
    }
}
