/*
 * Wires the My Center screen's card list. A multi-type RecyclerView adapter holds one delegate per
 * card kind and registers each under its card's numeric view type. setData swaps in a new list of
 * cards and empties the sub-item lists the delegates keep, then redraws everything.
 * notifyViewChange redraws only the rows of one card group.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context

import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCardItem
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class MyCenterAdapter(context: Context, view: IMyCenterView, datas: MutableList<MyCenterCardItem>?) :
    MultiItemTypeAdapter<MyCenterCardItem>(context, datas) {
    /**
     * The card delegates are kept as fields so that setData can reach their sub-item lists and
     * clear them.
     */
    var myCenterMoneyCard: MyCenterMoneyCard? = null
    var myCenterSubscribeCard: MyCenterSubscribeCard? = null
    var myCenterServerCard: MyCenterServerCard? = null
    var myCenterManagerSettingCard: MyCenterManagerSettingCard? = null
    var myCenterFooterCard: MyCenterFooterCard? = null
    var iView: IMyCenterView? = null

    init {
        iView = view
        myCenterMoneyCard = MyCenterMoneyCard(context, view)
        myCenterSubscribeCard = MyCenterSubscribeCard(context, iView!!)
        myCenterServerCard = MyCenterServerCard(context, iView!!)
        myCenterManagerSettingCard = MyCenterManagerSettingCard(context, iView!!)
        myCenterFooterCard = MyCenterFooterCard(context, iView!!)
        // Each delegate is registered under the numeric value of its card enum, and the adapter
        // chooses a delegate for each row by asking each one's isForViewType.
        this.addItemViewDelegate(EnumMyCenterCard.RESOURCE_MONEY_AREA.value, myCenterMoneyCard!!)
        this.addItemViewDelegate(EnumMyCenterCard.RESOURCE_SUB_AREA.value, myCenterSubscribeCard!!)
        this.addItemViewDelegate(EnumMyCenterCard.RESOURCE_WODEFUWU.value, myCenterServerCard!!)
        this.addItemViewDelegate(
            EnumMyCenterCard.RESOURCE_GUANLISHEZHI.value,
            myCenterManagerSettingCard!!
        )
        this.addItemViewDelegate(
            EnumMyCenterCard.RESOURCE_FOOTER_CARD.value,
            myCenterFooterCard!!
        )
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    fun setData(datas: MutableList<MyCenterCardItem>?) {
        mDatas.clear()
        // The delegates' cached sub-item lists are emptied here, and each delegate rebuilds its
        // list on the next bind.
        myCenterMoneyCard?.moneyCardItems?.clear()
        myCenterSubscribeCard?.subscribeCardItems?.clear()
        myCenterServerCard?.serverCardItems?.clear()
        myCenterManagerSettingCard?.settingCardItems?.clear()
        mDatas = datas
        notifyDataSetChanged()
    }

    /**
     * Redraws every row whose groupCode text equals viewType. For example, viewType 5 refreshes
     * each position whose groupCode is "5", and if nothing matches, nothing is redrawn.
     */
    fun notifyViewChange(viewType: Int) {
        if (mDatas == null) {
            return
        }
        val tagSize = mDatas.size
        for (i in 0 until tagSize) {
            if (viewType.toString() == mDatas[i].groupCode) {
                notifyItemChanged(i)
            }
        }
    }

}
