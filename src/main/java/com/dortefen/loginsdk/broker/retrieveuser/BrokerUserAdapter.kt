/*
 * Shows a list of BrokerUserInfoBean rows in a RecyclerView, each with a check icon, the user
 * name, a city-and-mobile line and a copy action. setDataSource copies a list into the adapter's
 * own list and redraws every row. onBindViewHolder reads rows through getItem and hands check taps
 * to mIBrokerUserAdapterListener by position, so any change to selection happens outside the
 * adapter. Copy taps put the user name on the clipboard and pass a success or failure text to o.a.
 */
package com.dortefen.loginsdk.broker.retrieveuser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.loginsdk.R
import com.dortefen.loginsdk.model.BrokerUserInfoBean
import com.dortefen.loginsdk.utils.ClipboardAbility
import com.dortefen.loginsdk.utils.o

class BrokerUserAdapter : RecyclerView.Adapter<BrokerUserItemViewHolder>() {
    private val mDataSource=ArrayList<BrokerUserInfoBean>()
    var mIBrokerUserAdapterListener: IBrokerUserAdatperListener?=null
    /**
     * Returns null for any position outside 0 until itemCount, e.g. position 3 with 3 rows.
     */
    fun getItem(position:Int):BrokerUserInfoBean?{
        if (position>=0&& position<itemCount){
            return mDataSource[position]
        }
        return null
    }
    override fun getItemCount(): Int {
      return mDataSource.size
    }
    /**
     * A null or empty list is ignored and the old rows stay, so this method cannot clear the list.
     */
    fun setDataSource(userList: ArrayList<BrokerUserInfoBean>?){
        if (userList!=null&&userList.size>0){
            mDataSource.clear()
            mDataSource.addAll(userList)
            notifyDataSetChanged()
        }
    }
    override fun onBindViewHolder(holder: BrokerUserItemViewHolder, position: Int) {
        val item=getItem(position)
        if (item==null){
            return
        }
        // The icon only mirrors item.isSelect, which the adapter never changes, so the listener
        // must update the bean and notify for the icon to change.
        if (item.isSelect){
            holder.mIvCheck?.setImageResource(R.drawable.loginsdk_check_checked)
        }else{
            holder.mIvCheck?.setImageResource(R.drawable.loginsdk_check_nroaml)
        }
        holder.mTvUserName?.text=item.userName
        holder.mTvCityMobile?.text = "${item.userCity} 安全手机号 ${item.userMobile}"
        // The position is captured at bind time; it stays current because every data change goes
        // through notifyDataSetChanged.
        holder.mIvCheck?.setOnClickListener {
            mIBrokerUserAdapterListener?.onItemSelect(position)
        }
        holder.mTvCopy?.setOnClickListener{
            val result=ClipboardAbility.copyContent(item.userName)
            if (result){
                o.a("复制成功")
            }else{
                o.a("复制失败")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrokerUserItemViewHolder {
        val inflater=LayoutInflater.from(parent.context).inflate(R.layout.loginsdk_broker_user_item_view,parent,false)
        return BrokerUserItemViewHolder(inflater)
    }
}
