package car.wuba.saas.stock.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.stock.R
import car.wuba.saas.stock.contact.StockFragmentListContract
import car.wuba.saas.stock.model.StockStateBean
import car.wuba.saas.stock.presenter.StockListFragmentPresenter
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

/**
 * The cars of one state in the stock host CarStockFragment, which adds the page under the state as
 * its tag and hands it the state's rows (attachData); the rows' operations run in its presenter.
 */
class StockListFragment : BaseFragment<StockListFragmentPresenter, StockFragmentListContract.IStockListView>(),
    StockFragmentListContract.IStockListView {

    private var recyclerView: RecyclerView? = null
    private var helperController: WhiteBGViewHelper? = null

    override fun createPresenter(): StockListFragmentPresenter {
        return StockListFragmentPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(mPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.stock_fragment_list, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_stock_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mPresenter.adapter
        }
        return view
    }

    /** Shows the rows the host keeps for this page's state. */
    fun attachData(stockStateBean: StockStateBean) {
        mPresenter?.adapter?.setDataList(stockStateBean.dataList)
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    /** The loading and empty views over the list; null before the list is made. */
    fun prepareVaryViewHelperController(): WhiteBGViewHelper? {
        val list = recyclerView ?: return null
        return helperController ?: WhiteBGViewHelper(list).also { helperController = it }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.dispatchActResult(requestCode, data)
    }

    override fun getViewContext(): Context {
        return requireActivity()
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun getViewFragmentManager(): FragmentManager? {
        return fragmentManager
    }

    override fun getViwStateTag(): String? {
        return tag
    }

    override fun showLoadingView() {
        setOnBusy(true, "加载中...")
    }

    override fun closeLoadingView() {
        setOnBusy(false, "")
    }

    override fun showViewToast(message: String, style: Style) {
        WBToast.make(requireActivity(), message, style).show()
    }

    override fun showDeleteAlertWindow(infoId: String, cateId: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.stock_list_delete_confirm)
            .setNegativeButton(R.string.stock_list_delete_cancel, null)
            .setPositiveButton(R.string.stock_list_delete) { _, _ -> mPresenter?.doDeleteOpt(infoId, cateId) }
            .show()
    }
}
