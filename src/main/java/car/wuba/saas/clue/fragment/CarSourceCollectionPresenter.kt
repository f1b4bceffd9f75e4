package car.wuba.saas.clue.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.clue.R
import car.wuba.saas.clue.activity.ICarSourceCollectionView
import car.wuba.saas.clue.bean.EditorStateViewModel
import car.wuba.saas.clue.callback.DelCollectionHttpSubscribe
import car.wuba.saas.clue.common.ConfigUrl
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * One tab of the collection screen: the dealer's collected car sources of one car type, a page
 * at a time; while the screen is editing, rows are picked and the picked ones deleted.
 */
class CarSourceCollectionPresenter : BasePresenter<ICarSourceCollectionView>(), LifecycleObserver, OnRefreshListener, OnLoadMoreListener {

    private var pageNum = 1

    val listAdapter: ShouCheListAdapter by lazy {
        ShouCheListAdapter(view!!.getViewContext()!!, ArrayList())
    }

    /** Picks every row, or none when all are picked already. */
    val selectAll = View.OnClickListener {
        val rows = listAdapter.datas
        val all = rows.isNotEmpty() && rows.all { it.selected }
        rows.forEach { it.selected = !all }
        listAdapter.notifyDataSetChanged()
        view?.onItemSelectChange(selectedIds().size)
    }

    /** Deletes the picked rows from the collection. */
    val delListener = View.OnClickListener {
        val ids = selectedIds()
        if (ids.isEmpty()) return@OnClickListener
        RxHttpClient.getInstance()
                .rxGet(ConfigUrl.GET_CAR_SOURCE_DEL_COLLECTION, HashMap<String, String>().apply {
                    put("infoIds", ids.joinToString(","))
                }, BaseResult::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DelCollectionHttpSubscribe(this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        val activity = view?.getViewContext() as? FragmentActivity ?: return
        val model = ViewModelProviders.of(activity).get(EditorStateViewModel::class.java)
        // Observed for the tab's own lifetime: changes reach it once its views are there.
        model.isEditorState.observe(owner, Observer { state ->
            listAdapter.onStateChanged(state)
            state?.let { view?.changeViewState(it) }
            view?.onItemSelectChange(0)
        })
        model.onSelect.observe(owner, Observer { view?.onItemSelectChange(selectedIds().size) })
        loadData(1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(pageNum + 1)
    }

    /** The picked rows are gone from the server: they leave the list too. */
    fun delCollectionSuccess() {
        listAdapter.datas.removeAll { it.selected }
        listAdapter.notifyDataSetChanged()
        view?.onItemSelectChange(0)
        if (listAdapter.datas.isEmpty()) {
            view?.getViewCtrl()?.showCustom("暂无收藏", R.drawable.no_data1, View.OnClickListener { })
        }
    }

    private fun selectedIds(): List<String> = listAdapter.datas.filter { it.selected }.mapNotNull { it.infoId }

    private fun loadData(page: Int) {
        val carType = view?.getCarType() ?: return
        RxHttpClient.getInstance().rxGet(ConfigUrl.GET_CAR_SOURCE_COLLECTION, HashMap<String, String>().apply {
            put("carType", carType)
            put("pagenum", page.toString())
            put("pagesize", "20")
        }, ShouCheListBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxHttpSubscribe<ShouCheListBean>() {
                    override fun onSuccess(bean: ShouCheListBean?) {
                        val view = view ?: return
                        if (bean == null || bean.respCode != 0) {
                            onFail(bean?.respCode ?: -1, bean?.errMsg)
                            return
                        }
                        val list = bean.respData?.list ?: ArrayList()
                        view.getViewCtrl().restore()
                        if (page == 1) {
                            listAdapter.setDataList(list)
                            if (list.isEmpty()) {
                                view.getViewCtrl().showCustom("暂无收藏", R.drawable.no_data1, View.OnClickListener { })
                            }
                        } else {
                            listAdapter.addDataList(list)
                        }
                        if (list.isNotEmpty()) pageNum = page
                    }

                    override fun onFail(errorCode: Int, msg: String?) {
                        val view = view ?: return
                        if (listAdapter.datas.isEmpty()) {
                            view.getViewCtrl().showCustom(msg, R.drawable.network_error, View.OnClickListener { })
                        } else {
                            WBToast.make(view.getViewContext() as FragmentActivity, msg, Style.FAIL).show()
                        }
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        view?.getRefreshLayout()?.finishRefresh()
                        view?.getRefreshLayout()?.finishLoadMore()
                    }
                })
    }
}
