/*
 * Shows the message list for one tab, whose tab code is passed as a string argument by newInstance
 * and parsed back to an Int both to choose the presenter and to build the adapter. createPresenter
 * gives the all-messages tab a MsgV5ListPresenter and every other tab a MsgSubTabPresenter.
 * onViewCreated wires the RecyclerView, divider, adapter and WhiteBGViewHelper before calling the
 * presenter's initData. Loading, empty and error states all go through that helper, which wraps
 * the list.
 */
package car.wuba.saas.wechat.messagev5.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import car.wuba.saas.ui.pulltorefreshview.view.RecycleViewDivider
import car.wuba.saas.wechat.R
import car.wuba.saas.wechat.messagev5.adapter.MsgV5ListAdapter
import car.wuba.saas.wechat.messagev5.interfaces.IMsgV5ListView
import car.wuba.saas.wechat.messagev5.model.EnumMsgTab
import car.wuba.saas.wechat.messagev5.presenter.MsgBaseV5Presenter
import car.wuba.saas.wechat.messagev5.presenter.MsgSubTabPresenter
import car.wuba.saas.wechat.messagev5.presenter.MsgV5ListPresenter
import kotlinx.android.synthetic.main.wechat_v5_msg_list_page.*

class MsgV5ListFragment : BaseFragment<MsgBaseV5Presenter, IMsgV5ListView>(), RefreshViewInterface, IMsgV5ListView {


    // Null until initRecyclerView runs; the state methods use safe calls, so any state request
    // made before the view exists is silently dropped.
    var varyViewHelperController: WhiteBGViewHelper? = null

    override val type: String?
        get() {
            // Reads the string stored by newInstance; a fragment created without arguments yields
            // null.
            return if (null != arguments)
                arguments!!.getString(TYPE)
            else null
        }

    // Null when rv is not yet bound or when type was null and no adapter was ever set.
    override val adapter: MsgV5ListAdapter?
        get() = rv?.adapter as MsgV5ListAdapter?

    override fun getMyFragmentManager(): FragmentManager = childFragmentManager

    // Uses the host activity as the ViewModel store, so sibling fragments in the same activity get
    // the same instance of a given class.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> getActivityViewModel(modelClass: Class<T>): T? =
        ViewModelProvider(ac()).get(modelClass as Class<ViewModel>) as T?

    override fun showNoDataView() {
        varyViewHelperController?.showEmpty("", null)
    }

    override fun showNetworkError(errorMsg: String) {
        varyViewHelperController?.showError(errorMsg, null)
    }

    override fun showLoadingView() {
        varyViewHelperController?.showLoading("")
    }

    override fun closeLoadingView() {
        varyViewHelperController?.restore()
    }

    // After a tap on the report row: loads again, so the row shows the report read.
    override fun getReport() {
        refreshList()
    }

    override fun createPresenter(): MsgBaseV5Presenter {
        return createListPresenter()
    }

    override fun refreshCurrentPage(type: String?) {

    }

    // Only the all-messages presenter reloads here; with a sub-tab presenter the call does
    // nothing.
    override fun refreshList() {
        (mPresenter as? MsgV5ListPresenter)?.refreshList()
        if (mPresenter is MsgSubTabPresenter) {
        }
    }



    fun createListPresenter(): MsgBaseV5Presenter {
        // A null type never equals the tab value, so it falls through to MsgSubTabPresenter; a
        // non-numeric type makes toInt throw NumberFormatException.
        return if (EnumMsgTab.MSG_ALL_TAB.value == type?.toInt()) {
            MsgV5ListPresenter()
        } else MsgSubTabPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wechat_v5_msg_list_page, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initData so the adapter and state helper already exist when data
        // arrives.
        initRecyclerView(view)

        (mPresenter as MsgBaseV5Presenter).initData()
    }

    override fun ac(): FragmentActivity {
        // Throws if called while the fragment is detached, so every caller relies on an attached
        // activity.
        return activity!!
    }

    private fun initRecyclerView(view: View) {
        varyViewHelperController = WhiteBGViewHelper(rv as RecyclerView)
        rv.addItemDecoration(
            RecycleViewDivider(
                ac(), LinearLayoutManager.VERTICAL,
                2,
                rv.resources.getColor(R.color.color_E5E5E5)
            )
        )
        rv.layoutManager = LinearLayoutManager(ac())
        // Starts with an empty list; if type is null, rv is left without any adapter.
        rv.adapter = type?.let { MsgV5ListAdapter(it.toInt(), ac(), arrayListOf()) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ShouCheListFragment", "requestCode:$requestCode")
        if (mPresenter == null) return
    }

    companion object {

        /**
         * The same key is used to write the argument and to read it in the type getter.
         */
        var TYPE = "type"

        /**
         * 只支持传type
         */
        @JvmStatic
        fun newInstance(type: Int): MsgV5ListFragment? {
            val args = Bundle()
            // Stored as a string, so the type getter reads it with getString and callers convert
            // it back with toInt.
            args.putString(TYPE, type.toString())
            val fragment = MsgV5ListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
