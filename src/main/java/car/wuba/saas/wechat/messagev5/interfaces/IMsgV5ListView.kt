/*
 * Contract for one message list. It exposes its type, adapter and fragment manager, shows loading,
 * empty and error states, and can reload the list or its report.
 */
package car.wuba.saas.wechat.messagev5.interfaces

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel

import car.wuba.saas.wechat.messagev5.adapter.MsgV5ListAdapter

/**
 * 描述: 消息模块 webChat 消息列表
 */
interface IMsgV5ListView {

    /**
     * Read-only and nullable, so callers must handle a missing type.
     */
    val type: String?

    val adapter: MsgV5ListAdapter?

    fun getMyFragmentManager(): FragmentManager

    fun showNoDataView()

    fun showNetworkError(errorMsg: String)

    fun showLoadingView()

    fun closeLoadingView()

    fun <T : ViewModel?> getActivityViewModel(modelClass: Class<T>): T?

    fun ac(): FragmentActivity

    fun getReport()

    fun refreshList()
}
