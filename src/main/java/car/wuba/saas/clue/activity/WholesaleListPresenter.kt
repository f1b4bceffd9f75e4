package car.wuba.saas.clue.activity

import android.app.Activity
import android.view.View
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.clue.R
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

/**
 * Loads a merchant's wholesale car sources (GET_WHOLESALE_LIST by merId) page by page; a tap on
 * a row opens its detail through the adapter.
 */
class WholesaleListPresenter : BasePresenter<IWholesaleListView>(), OnRefreshListener, OnLoadMoreListener {

    private var pageNum = 1

    val listAdapter: ShouCheListAdapter by lazy {
        ShouCheListAdapter(view!!.viewContext, ArrayList()).apply {
            setCarSourceType(view!!.carType, "packageList")
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(pageNum + 1)
    }

    fun loadData(page: Int) {
        val merId = view?.merId ?: return
        RxHttpClient.getInstance().rxGet(ConfigUrl.GET_WHOLESALE_LIST, HashMap<String, String>().apply {
            put("merId", merId)
            put("pagenum", page.toString())
            put("pagesize", "20")
        }, ShouCheListBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxHttpSubscribe<ShouCheListBean>() {
                    override fun onStart() {
                        super.onStart()
                        if (page == 1) view?.viewCtrl?.showLoading("正在加载数据")
                    }

                    override fun onSuccess(bean: ShouCheListBean?) {
                        val view = view ?: return
                        if (bean == null || bean.respCode != 0) {
                            onFail(bean?.respCode ?: -1, bean?.errMsg)
                            return
                        }
                        val list = bean.respData?.list ?: ArrayList()
                        view.viewCtrl.restore()
                        if (page == 1) {
                            listAdapter.setDataList(list)
                            if (list.isEmpty()) {
                                view.viewCtrl.showCustom("暂无数据", R.drawable.no_data1, View.OnClickListener { })
                            }
                        } else {
                            listAdapter.addDataList(list)
                        }
                        if (list.isEmpty()) {
                            view.hideButton()
                        } else {
                            pageNum = page
                        }
                    }

                    override fun onFail(errorCode: Int, msg: String?) {
                        val view = view ?: return
                        if (listAdapter.datas.isEmpty()) {
                            view.viewCtrl.showCustom(msg, R.drawable.network_error, View.OnClickListener { })
                        } else {
                            view.viewCtrl.restore()
                            WBToast.make(view.viewContext as Activity, msg, Style.FAIL).show()
                        }
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        view?.refreshLayout?.finishRefresh()
                        view?.refreshLayout?.finishLoadMore()
                    }
                })
    }
}
