/*
 * Drives a paged list screen whose endpoint is picked by the view's type string. It fetches pages
 * into the view's adapter and shows loading, empty and error states around them. Refresh and
 * load-more can also be started by messages from a view model scoped to the activity. reqParams is
 * shared by every path: initReq resets paging, sort, title and city, and drop-down filter
 * confirmation replaces the whole map. The selected brand, system, filter map and cached sortList
 * are also read to rebuild the removable tip row above the list. initData must run once the view
 * is attached, because it binds the menu, registers the observer and performs the first load.
 */
package car.wuba.saas.clue.shouche.presenter

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.clue.R
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.shouche.adapter.ShouCheFilterFloatingAdapter
import car.wuba.saas.clue.shouche.bean.FilterParams
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.clue.shouche.bean.ShouCheListSateViewModel
import car.wuba.saas.clue.shouche.bean.ShouCheListSateViewModel.StockListStateModel
import car.wuba.saas.clue.shouche.bean.SortOptBean
import car.wuba.saas.clue.shouche.bean.SortOptBean.SortOptItemBean
import car.wuba.saas.clue.shouche.common.ConfigUrl
import car.wuba.saas.clue.shouche.interfaces.IShouCheListView
import car.wuba.saas.clue.shouche.view.SortPicker
import car.wuba.saas.clue.shouche.widgets.dropmenu.CarBrandBean
import car.wuba.saas.clue.shouche.widgets.dropmenu.CarCityBean
import car.wuba.saas.clue.shouche.widgets.dropmenu.CarFilterBean
import car.wuba.saas.clue.shouche.widgets.dropmenu.CarFilterPresenter
import car.wuba.saas.clue.shouche.widgets.dropmenu.DropDownMenu
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.ui.dialogs.parts.ListPickerDialog.PickerListAdapter
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import rx.android.schedulers.AndroidSchedulers

class ShouCheListPresenter : BasePresenter<IShouCheListView>() {
    var cityBean: CarCityBean? = null
    var selectBrand: CarBrandBean.BrandListBean? = null
    var selectSystem: CarBrandBean.BrandListBean? = null
    var selectHashMap: HashMap<CarFilterBean, CarFilterBean>? = null
    var title: String? = ""
    var localid: String? = ""
    /**
     * Query map sent on every list request. pagenum is a string that onSuccess advances after each
     * non-empty page, and MyOnMenuItemClick swaps in a whole new map.
     */
    var reqParams: HashMap<String, String?> = hashMapOf()
    /**
     * Empty until getSortFields first succeeds, so sortfield stays null until then. Whichever item
     * has selected set decides the sort value.
     */
    var sortList: MutableList<SortOptItemBean> = arrayListOf()
    /**
     * Reacts to operateSate strings carrying this presenter's type as suffix. For type "2",
     * "refresh_2" reloads from page 1 and "loadmore_2" fetches the next page, while "refresh_1" or
     * the "end" state posted by onCompleted is ignored, which keeps completion from starting
     * another request.
     */
    private val stateObserver: Observer<StockListStateModel>

    init {
        initReq()
        stateObserver = Observer { t ->
            if (t?.operateSate == "refresh_" + view.getType()) {
                refreshData(view.getType())
            } else if (t?.operateSate == "loadmore_" + view.getType()) {
                loadData(view.getType())
            }
        }
    }

    /**
     * 初始化请求参数
     *
     */
    fun initReq() {
        reqParams["pagenum"] = "1"
        reqParams["pagesize"] = "20"
        // Null when no sort item is selected, which includes the init call because sortList is
        // still empty then.
        reqParams["sortfield"] = getSelectedSortItem()?.value
        // title and localid only reach the request through this method, so doSearch and menu
        // changes apply only on the next refreshData.
        reqParams["title"] = title
        reqParams["localid"] = localid
    }

    /**
     * 初始化数据，进行相关绑定并且刷新数据
     *
     */
    fun initData() {
        view.getDropDownMenu().setOnMenuItemClick(MyOnMenuItemClick())
        // The view model is scoped to the hosting activity, so the cast requires that view.getAc() is a
        // FragmentActivity; this observer lives as long as that activity.
        val data = ViewModelProviders.of(view.getAc() as FragmentActivity).get(ShouCheListSateViewModel::class.java).data
        if (data != null) {
            data.observe(view.getAc() as FragmentActivity, stateObserver)
        }
        // First load for this type. It also resets paging through initReq.
        refreshData(view.getType())
    }

    /**
     * 下拉刷新请求参数置为原值,type为请求的类型
     *
     */
    fun refreshData(type: String?) {
        // Only the paging, sort, title and city keys are overwritten, so filter keys placed in
        // reqParams by the menu survive a refresh. Resetting pagenum to "1" makes the response
        // take the replace branch instead of append.
        initReq()
        loadData(type)
    }

    /**
     * 请求list数据
     *
     */
    fun loadData(type: String?) {
        // A null or unknown type falls back to the first endpoint, the same one as type "1".
        var url = ConfigUrl.SHOUCHE_URL_GREAT
        Log.d("ShouCheListPresenter", "type:" + type)
        when (type) {
            "1" -> url = ConfigUrl.SHOUCHE_URL_GREAT
            "2" -> url = ConfigUrl.SHOUCHE_URL_ALL
            "3" -> url = ConfigUrl.SHOUCHE_URL_wholesale
        }

        RxHttpClient.getInstance().rxGet(url, reqParams, ShouCheListBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxHttpSubscribe<ShouCheListBean>() {

                    override fun onStart() {
                        super.onStart()
                        // The full-screen loading overlay is shown only for first-page requests,
                        // so a load-more keeps the current rows visible.
                        if (reqParams["pagenum"] == "1") {
                            //显示loading状态
                            view.getVaryViewHelperController()?.showLoading("正在加载数据")
                        }
                    }

                    override fun onSuccess(bean: ShouCheListBean?) {
                        if (null != bean && bean.respCode == 0) {
                            view.getVaryViewHelperController()?.restore()
                            // pageNum comes from the server response. A page 1 response replaces
                            // the adapter contents, and any other page is appended.
                            if (bean.respData?.pageNum == 1) {
                                //第一次请求数据
                                view.getAdapter().setDataList(bean.respData?.list)
                                if (bean.respData?.list?.size == 0) {
                                    //没有数据,添加占位符
                                    view.getVaryViewHelperController()?.showCustom("暂无数据", R.drawable.no_data1,
                                            View.OnClickListener { })
                                }
                            } else {
                                // Appends the next page's rows to those already shown.
                                view.getAdapter().addDataList(bean.respData!!.list)
                            }
                            //保存列表当前页
                            val size = bean.respData?.list?.size!!
                            // Paging advances only when rows arrive. For example, a response with
                            // pageNum 3 and 20 rows sets pagenum to "4". An empty page leaves
                            // pagenum unchanged, so the next load-more asks for the same page
                            // again.
                            if (size > 0)
                                reqParams["pagenum"] = (bean.respData?.let { it.pageNum + 1 }).toString()
                        } else {
                            // A null bean or a non-zero respCode lands here. The full-screen error
                            // appears only when the list is empty, and otherwise the rows stay and
                            // a toast shows the message.
                            if (view.getAdapter().datas?.size == 0) {
                                //服务器错误，并且原数据为空
                                view.getVaryViewHelperController()?.showCustom(bean?.errMsg,
                                        R.drawable.server_error, View.OnClickListener { })
                            } else {
                                view.getVaryViewHelperController()?.restore()
                                //没加载出新数据,吐出错误信息
                                WBToast.make(view.getAc(), bean?.errMsg, Style.FAIL).show()
                            }
                        }
                    }

                    override fun onFail(errorCode: Int, msg: String?) {
                        // Transport failures follow the same rule: full-screen error on an empty
                        // list, toast otherwise.
                        if (view.getAdapter().datas?.size == 0) {
                            //网络错误，并且原数据为空
                            view.getVaryViewHelperController()?.showCustom(msg,
                                    R.drawable.network_error, View.OnClickListener { })
                        } else {
                            view.getVaryViewHelperController()?.restore()
                            //没加载出新数据,吐出错误信息
                            WBToast.make(view.getAc(), msg, Style.FAIL).show()
                        }
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        // Publishes the "end" state to the shared view model once the request
                        // stream completes.
                        view?.let { ViewModelProviders.of(it.getAc() as FragmentActivity).get(ShouCheListSateViewModel::class.java)
                                .setData(StockListStateModel("end")) }
                    }
                })
    }

    /**
     * 页面数据搜索触发改变动作，变更上面筛选栏数据和menu的text
     */
    fun doSearch(p: FilterParams?) {
        // An empty pv means a plain keyword search. The keyword becomes the title, and the menu is
        // told to clear its brand and system selections. This method does not reload the list
        // itself.
        if (TextUtils.isEmpty(p?.filterParams?.pv)) {
            title = p?.keyword?.toString()
            //车站传空值出来以后，情况menu的text为初始值
            val bundle = Bundle()
            bundle.putSerializable("che_xi_data", selectSystem)
            bundle.putSerializable("pin_pai_data", selectBrand)
            view.getDropDownMenu().onFilterItemRemove(bundle)
        } else {
            //车站传非空值值出来以后，情况menu的text为新值
            if (null == selectBrand) {
                // Creates a brand holder on first use so the search result can be shown in the
                // menu as a brand selection.
                selectBrand = CarBrandBean.BrandListBean()
            }
            selectBrand?.picUrl = p?.logo?.get(0)
            selectBrand?.text = p?.keyword
            selectBrand?.value = p?.filterParams?.pv?.toInt()
            // The title is cleared so the next request filters by brand value and not by keyword.
            title = ""
            view.getDropDownMenu().replaceBrandAndSystem(selectBrand, selectSystem)
        }
    }

    /**
     * 排序方式请求
     */
    fun getSortFields() {
        AnalyticsAgent.getInstance().onEvent(view.getAc(), AnalyticsEvent.SHOUCHEEvent.sort)
        // The options are fetched once and then reused from sortList for the rest of this
        // presenter's life.
        if (sortList.isNotEmpty() && sortList.size > 0) {
            showSortPicker()
        } else {
            val param = hashMapOf<String, String>()
            // carType is sent only when the view has a type.
            view.getType()?.let { param.put("carType", it) }
            RxHttpClient.getInstance().rxGet(ConfigUrl.SHOUCHE_PAIXU, param, SortOptBean::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : RxHttpSubscribe<SortOptBean>() {

                        override fun onStart() {
                            view.showLoadingView()
                        }

                        override fun onSuccess(sortOptBean: SortOptBean?) {
                            // A failed or empty response closes the loading view without opening
                            // the picker.
                            if (sortOptBean != null && sortOptBean.respCode == 0 && sortOptBean.respData != null) {
                                sortList = sortOptBean.respData!!
                                for (i in 0..sortList.size - 1) {
                                    if (sortList[i].selected == false && i == sortList.size - 1) {
                                        sortList[0].selected = true
                                    }
                                }
                                showSortPicker()
                            }
                        }

                        override fun onFail(errorCode: Int, msg: String?) {
                            WBToast.make(view.getAc(), msg, Style.FAIL).show()
                        }

                        override fun onCompleted() {
                            view.closeLoadingView()
                        }
                    })
        }
    }

    /**
     * 弹出排序弹框
     */
    fun showSortPicker() {
        view.getMyFragmentManager()?.let {
            SortPicker().setDatas(sortList).setPickerOnItemClickListener(object : SortPicker.PickerOnItemClickListener {
                // The refresh runs initReq, which reads the sort item flagged selected at that
                // moment, so the new sortfield follows the picker's selection.
                override fun onItemClick(adapter: PickerListAdapter?, t: SortOptItemBean) {
                    //1.选中项添加到浮动层
                    addFliterTopAreaData()
                    refreshData(view.getType())
                    AnalyticsAgent.getInstance()
                            .onEvent(view.getAc(), AnalyticsEvent.SHOUCHEEvent(t.text))

                }

                override fun onItemLongClick(adapter: PickerListAdapter?, t: SortOptItemBean): Boolean {
                    return false
                }
            }).showView(it)
        }
    }

    /**
     * 获取选择的排序值
     */
    fun getSelectedSortItem(): SortOptItemBean? {
        if (null != sortList) {
            // If several items are flagged, the first one in list order wins.
            for (b in sortList) {
                if (b.selected) {
                    return b
                }
            }
        }
        return null
    }

    fun addFliterTopAreaData() {
        val adapter = view.getRVTips().adapter as ShouCheFilterFloatingAdapter
        // Rebuilds the tip row from scratch in a fixed order: generic filter entries, then the
        // sort item, then one car tip.
        adapter.datas = ArrayList()
        if (null != selectHashMap) {
            for (m in selectHashMap!!.entries) {
                // The key's id is copied onto the value so delFilterFloatingData can match a
                // removed tip back to its map entry.
                m.value.id = m.key.id
                (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).addTip(m.value)
            }
        }
        val sortItem = getSelectedSortItem()
        sortItem?.let {
            val sortBean = CarFilterBean()
            sortBean.id = it.typeId
            sortBean.text = it.text
            (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).addTip(sortBean)
        }
        // The system tip wins unless its text is "不限". In that case, or when no system is
        // selected, the brand text is shown. Both tips use id "5867", which the delete path uses
        // to recognise the car tip.
        if (null != selectSystem && "不限" != selectSystem?.text) {
            if (null != selectSystem && !TextUtils.isEmpty(selectSystem!!.text)) {
                val carBean = CarFilterBean()
                carBean.id = "5867"
                carBean.text = selectSystem?.text
                (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).addTip(carBean)
            }
        } else {
            if (selectBrand != null) {
                val carBean = CarFilterBean()
                carBean.id = "5867"
                carBean.text = selectBrand?.text
                (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).addTip(carBean)
            }
        }
        (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).notifyDataSetChanged()
    }

    inner class MyOnMenuItemClick : DropDownMenu.OnMenuItemClick {
        override fun onItemClick(bundle: Bundle?) {
            // Bundle keys match those that doSearch and delFilterFloatingData send back to the
            // menu.
            cityBean = bundle?.getSerializable("cheng_shi_data") as CarCityBean?
            selectBrand = bundle?.getSerializable("pin_pai_data") as CarBrandBean.BrandListBean?
            selectSystem = bundle?.getSerializable("che_xi_data") as CarBrandBean.BrandListBean?
            selectHashMap = bundle?.getSerializable("common_data") as HashMap<CarFilterBean, CarFilterBean>?
            reqParams = CarFilterPresenter.getFilterParams(selectBrand, selectSystem, cityBean, selectHashMap)
            // Stored before the refresh so that initReq writes this city id, or an empty string
            // when no city is chosen.
            localid = cityBean?.cityId ?: ""
            //增加顶部tip
            addFliterTopAreaData()
            //刷新请求,筛选条件是点击确定才会刷新
            refreshData(view.getType())
        }
    }

    /**
     * 删除浮动层tip项
     */
    fun delFilterFloatingData(view: View?, viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        // Removes the tip at pos from the adapter and returns it. The rest of the method uses that
        // returned bean.
        val bean = (this.view.getRVTips().adapter as ShouCheFilterFloatingAdapter).delTip(pos)
        AnalyticsAgent.getInstance()
                .onEvent(this.view.getAc(), AnalyticsEvent.SHOUCHEEvent.del_fliter)
        val bundle = Bundle()
        // A generic filter tip is reported back to the menu as a map from the matching filter key
        // to the removed bean. The car tip instead reports the current system and brand
        // selections.
        if (bean?.id != "5867") {
            val m = hashMapOf<CarFilterBean, CarFilterBean?>()
            if (null != selectHashMap) {
                for (mm in selectHashMap!!.entries) {
                    if (bean?.id == mm.key.id) {
                        m[mm.key] = bean
                    }
                }
            }
            bundle.putSerializable("common_data", m)
        } else {
            bundle.putSerializable("che_xi_data", selectSystem)
            bundle.putSerializable("pin_pai_data", selectBrand)
        }
        // Removing the sort tip clears its selected flag, so the next initReq sends a null
        // sortfield.
        if(bean?.id == getSelectedSortItem()?.typeId){
            getSelectedSortItem()?.selected = false
        }
        // Tells the drop-down menu which selections were removed, using the same bundle keys that
        // MyOnMenuItemClick reads.
        this.view.getDropDownMenu().onFilterItemRemove(bundle)
    }

}
