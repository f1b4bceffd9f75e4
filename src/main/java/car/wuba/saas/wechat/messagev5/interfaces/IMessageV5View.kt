/*
 * Contract for the message screen's view layer. It hands out the hosting fragment and activity,
 * the wechat presenter, the refresh layout and two adapters. It also switches the screen between
 * loading, empty, network-error and connection-status displays.
 */
package car.wuba.saas.wechat.messagev5.interfaces

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import car.wuba.saas.wechat.messagev5.adapter.MsgV5ListFragmentAdapter
import car.wuba.saas.wechat.messagev5.adapter.MsgV5TopListAdapter
import car.wuba.saas.wechat.messagev6.presenter.MsgWechatPresenter
import car.wuba.saas.wechat.model.AICSUnreadCountBean

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 描述: 消息模块view层
 */
interface IMessageV5View {

    fun getFragment(): Fragment

    fun getWechatPresenter(): MsgWechatPresenter

    fun getRefreshLayout(): SmartRefreshLayout

    fun getAdapter(): MsgV5TopListAdapter

    fun getMsgV5ListFragmentAdapter(): MsgV5ListFragmentAdapter

    /**
     * The bean is nullable, so implementations must cope with no unread-count data.
     */
    fun updateAICS(aicsUnreadCountBean: AICSUnreadCountBean?)

    fun showNoDataView()

    fun showNetworkError(errorMsg: String)

    fun showLoadingView()

    fun closeLoadingView()

    fun showConnectingOrUnConnectView(msg: String)

    /**
     * Takes a message string, as the connecting-or-unconnected call does.
     */
    fun showConnectedView(msg: String)

    /**
     * Both the type bound and the result are nullable, so callers must null-check what comes back.
     */
    fun <T : ViewModel?> getActivityViewModel(modelClass: Class<T>): T?

    fun getAc(): FragmentActivity
}
