/*
 * Drives a customer detail screen with exactly three rows: a header, a tab indicator, and one
 * content row whose layout follows the selected tab. Nothing shows until setData supplies the
 * detail entity; then every row is bound from that same entity. selectTabIndex changes the tab
 * index, rebinds the content row and, for any tab but 0, calls the owning activity's
 * resetPlayService. The tab indicator holder is handed this adapter while it binds.
 */
package car.wuba.saas.crm.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.crm.databinding.CrmDetailActivityTabIndicatorBinding
import car.wuba.saas.crm.databinding.CrmDetailActivityTopItemBinding
import car.wuba.saas.crm.databinding.CrmDetailCommunicateV2Binding
import car.wuba.saas.crm.databinding.CrmDetailUserClueBinding
import car.wuba.saas.crm.databinding.CrmDetailUserTrackBinding
import car.wuba.saas.crm.model.CRMDetailResultBeanV2
import car.wuba.saas.crm.view.activity.CRMDetailActivityV2

class CRMDetailAdapter(val crmDetailActivityV2: CRMDetailActivityV2): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Stays null until setData runs. While null, getItemCount returns 0 and onBindViewHolder
     * returns early.
     */
    private var mDetailData: CRMDetailResultBeanV2.RespDataEntity? = null

    fun setData(detailData: CRMDetailResultBeanV2.RespDataEntity) {
        mDetailData = detailData
        // A full refresh is used because the first call changes the row count from 0 to 3.
        notifyDataSetChanged()
    }

    /**
     * 当前选中的Index
     */
    var mTabSelectIndex = 0

    /**
     * 选中Table
     * @param tabSelectIndex tableSelectIndex
     */
    fun selectTabIndex(tabSelectIndex: Int) {
        mTabSelectIndex = tabSelectIndex
        // Position 2 is the content row. Rebinding it makes RecyclerView ask getItemViewType
        // again, so the holder can change type. For example, going from 0 to 2 swaps the
        // communicate layout for the user track layout.
        notifyItemChanged(2)
        if (mTabSelectIndex != 0) {
            crmDetailActivityV2.resetPlayService()
        }
    }

    /**
     * 选中Table 静默
     */
    fun selectInsideTabQuiet() {
        // Rebinds only the tab indicator row; the selected index and the content row stay as they
        // are, and resetPlayService is not called.
        notifyItemChanged(1)
    }

    /**
     * 通知刷新头部及Tab
     */
    fun notifyItem() {
        notifyItemChanged(0)
        notifyItemChanged(1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every code returned by getItemViewType must have a branch here; any other code throws.
        return when(viewType) {
            TYPE_CODE_TOP_INFO -> {
                val viewBinding = CrmDetailActivityTopItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TopInfoHolder(viewBinding)
            }
            TYPE_CODE_USER_TRACK -> {
                val viewBinding = CrmDetailUserTrackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                UserTrackViewHolder(viewBinding)
            }
            TYPE_CODE_TAB_INDICATOR -> {
                val viewBinding = CrmDetailActivityTabIndicatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TabIndicatorViewHolder(viewBinding)
            }
            TYPE_CODE_COMMUNICATE -> {
                val viewBinding = CrmDetailCommunicateV2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommunicateHolder(viewBinding)
            }
            TYPE_CODE_CLUE -> {
                val viewBinding = CrmDetailUserClueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                UserClueViewHolder(viewBinding)
            }
            else -> {
                throw IllegalStateException("不存在该位置ViewHolder")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Rows 0 and 1 are fixed. Row 2 follows mTabSelectIndex, where 0 gives communicate, 1
        // gives clue and 2 gives user track. Note that the tab order differs from the type code
        // order. An index of 3 throws when row 2 is queried.
        return when(position) {
            0 -> TYPE_CODE_TOP_INFO
            1 -> TYPE_CODE_TAB_INDICATOR
            2 -> {
                when {
                    mTabSelectIndex == 0 -> TYPE_CODE_COMMUNICATE
                    mTabSelectIndex == 2 -> TYPE_CODE_USER_TRACK
                    mTabSelectIndex == 1 -> TYPE_CODE_CLUE
                    else -> throw IllegalStateException("不存在该位置数据")
                }
            }
            else -> throw IllegalStateException("不存在该位置数据")
        }
    }

    override fun getItemCount(): Int {
        return if (mDetailData == null) {
            0
        } else {
            3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // mDetailData is a mutable property and cannot be smart-cast, so the calls below use !!
        // after this null check.
        mDetailData ?: return
        if (holder is TopInfoHolder) {
            holder.bindData(mDetailData!!)
        } else if (holder is TabIndicatorViewHolder) {
            holder.bindData(mDetailData!!, this)
        } else if (holder is CommunicateHolder) {
            holder.bindData(mDetailData!!)
        } else if (holder is UserTrackViewHolder) {
            holder.bindData(mDetailData!!)
        } else if (holder is UserClueViewHolder) {
            holder.bindData(mDetailData!!)
        }
    }

    /**
     * The codes only have to be distinct, because they are used just to pair getItemViewType with
     * onCreateViewHolder.
     */
    companion object {
        /**
         * 客户详情-详情头部数据Index
         */
        const val TYPE_CODE_TOP_INFO = 0x1

        /**
         * 客户详情-数据状态tab items
         */
        const val TYPE_CODE_TAB_INDICATOR = 0x2

        /**
         * 客户详情-沟通记录items
         */
        const val TYPE_CODE_COMMUNICATE = 0x3

        /**
         * 客户详情-用户轨迹items
         */
        const val TYPE_CODE_USER_TRACK = 0x4

        /**
         * 客户详情-用户线索items
         */
        const val TYPE_CODE_CLUE = 0x5
    }

}
