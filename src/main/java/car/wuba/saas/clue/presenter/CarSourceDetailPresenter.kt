/*
 * Loads one listing's detail areas when the lifecycle owner is created, then splits the returned
 * area list into list items, navigation tabs, header media and bottom-bar state, and pushes each
 * to the view. The presenter keeps shared state between calls: the current area list, the tabs
 * derived from it, the collection flag, the allowed bid range and the paged offer list. The offer
 * list is also exchanged with other components through the activity-scoped BidViewModel and
 * BidViewClickModel. Every network call runs on the io scheduler, is observed on the main thread,
 * and is handed to a subscriber object that receives this presenter.
 */
package car.wuba.saas.clue.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.clue.activity.ICarSourceDetailView
import car.wuba.saas.clue.adapter.HeaderTabNavigatorAdapter
import car.wuba.saas.clue.adapter.holder.BidViewClickModel
import car.wuba.saas.clue.adapter.holder.BidViewModel
import car.wuba.saas.clue.bean.BidInfoItemModel
import car.wuba.saas.clue.bean.BidInfoModel
import car.wuba.saas.clue.bean.BidResponseModel
import car.wuba.saas.clue.bean.BottomModel
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.CarSourceResponseModel
import car.wuba.saas.clue.bean.CarTitleAreModel
import car.wuba.saas.clue.bean.CollectionChangeEvent
import car.wuba.saas.clue.bean.HeaderItemModel
import car.wuba.saas.clue.bean.RecommendModel
import car.wuba.saas.clue.callback.CSDAddCollectionHttpSubscribe
import car.wuba.saas.clue.callback.CSDDelCollectionHttpSubscribe
import car.wuba.saas.clue.callback.CSDHttpSubscribe
import car.wuba.saas.clue.callback.CSDOfferPriceHttpSubscribe
import car.wuba.saas.clue.callback.CSDRecommendHttpSubscribe
import car.wuba.saas.clue.callback.CSDTabItem
import car.wuba.saas.clue.callback.Get400PhoneNumberCallback
import car.wuba.saas.clue.callback.ZIPRequest
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.common.ConfigUrl
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.clue.view.ClueBidDialog
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.tools.StringUtils

import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.text.ParseException
import java.util.Date

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Registered as a lifecycle observer so that creation triggers the detail request. As a
 * ClueBidDialog.ActionInterceptor, it checks the bid dialog's input in onDoneAction.
 */
class CarSourceDetailPresenter : BasePresenter<ICarSourceDetailView>(), LifecycleObserver, ClueBidDialog.ActionInterceptor {

    /**
     * Set from the bottom area's collectStatus (true only for "1") and later by
     * changeCollectionState. doCollection reads it to choose between the delete and add requests.
     */
    var isCollectioned = false
    /**
     * Set from the bottom area's offerPriceStatus ("1" means true), and set to true after a
     * successful offer.
     */
    var hasOffered = false

    /**
     * Both bounds are parsed from the bottom area's assessed prices. They stay null until that
     * area is seen, and while either is null onDoneAction rejects every input without a message.
     */
    var maxPrice: Number? = null
    var minPrice: Number? = null
    /**
     * Page number sent with the offer-list request. It starts at 1, is overwritten by clicks
     * published through BidViewClickModel, and is incremented after each successful list response.
     */
    var offerPageIndex = 1

    /**
     * Areas in display order. The list is replaced rather than mutated, so tab indexes must be
     * rebuilt after each replacement.
     */
    var detailList: List<CarSourceItemModel> = ArrayList()
    /**
     * Each tab stores the position of its area in detailList.
     */
    var detailTabList: List<CSDTabItem> = ArrayList()
    /**
     * Latest offer list. It comes from a list response, from the shared BidViewModel, or is
     * created locally after an offer.
     */
    private var bidInfoModel: BidInfoModel? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        requestDetail()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Detaches on destroy so the owner's lifecycle no longer holds this presenter.
        owner.lifecycle.removeObserver(this)
    }

    /**
     * The order matters: prepareListData starts the recommendation and offer-list requests,
     * prepareTabData indexes the list, and only then are the header and bottom areas applied. The
     * view receives the incoming list itself, which prepareListData returns unchanged.
     */
    fun prepareDetailData(dataList: List<CarSourceItemModel>) {

        detailList = prepareListData(dataList)
        detailTabList = prepareTabData(dataList)
        // Only the first area with each code is used. A missing area yields null, and the matching
        // prepare method then does nothing.
        prepareHeaderData(dataList.firstOrNull() { it.areaCode == "headArea" })
        prepareBottomData(dataList.firstOrNull() { it.areaCode == "bottom" })
        getView().setDetailData(dataList)
    }

    fun onOfferSuccess(offerPrice: String) {
        hasOffered = true
        getView().onOptionSuccess("完成出价")
        // The loop does not stop at the first match, so index ends at the last businessInformation
        // area.
        var index: Int? = null
        detailList.forEachIndexed { idx, model ->
            if (model.areaCode == "businessInformation") {
                index = idx
            }
        }
        // Without a businessInformation area the method returns here, so the tabs are not rebuilt
        // and no local bid record is added to the offer list.
        if (index == null) {
            return
        }
        index?.let { baseIdx ->
            var fg: Boolean = true

            for (model in detailList) {
                if (model.areaCode == "offerPriceArea") {
                    fg = false
                }
            }
            // Example: for [headArea, businessInformation, carStatusArea], baseIdx is 1, so
            // offerPriceArea is inserted at 2 and carStatusArea moves to 3. Nothing is inserted if
            // the area already exists.
            if (fg) {
                val list = detailList.toMutableList()
                val model = CarSourceItemModel("offerPriceArea")
                list.add(baseIdx + 1, model)
                detailList = list
                getView().insertItemData(baseIdx + 1, detailList)
            }
        }
        // The insertion shifts the positions of later areas, so the tabs are rebuilt, and
        // prepareTabData also sends them to the view.
        detailTabList = prepareTabData(detailList)

        // The same "万"-suffixed text fills two fields of the record. The time is the current epoch
        // milliseconds as a string.
        val s = "${offerPrice}万"
        val now = Date().time.toString()
        val uid = User.getInstance().uid
        val userName = User.getInstance().userName
        val infoID = getView().infoId
        val bidInfoItemModel = BidInfoItemModel("", s, now, uid, s, "", userName, infoID)

        // If no list has loaded yet, a page-1 model with an empty list is started so that the new
        // record has somewhere to go.
        if (bidInfoModel == null) {
            bidInfoModel = BidInfoModel()
            bidInfoModel?.let {
                it.pageNum = 1
                it.dataList = ArrayList()
            }
        }

        // The record is prepended to a copy, which then replaces dataList, and totalCount goes up
        // by one. If dataList is null, the safe-call chain skips all of this, including the count.
        bidInfoModel?.dataList?.toMutableList()?.apply {
            add(0, bidInfoItemModel)
            bidInfoModel?.let {
                it.dataList = this.toMutableList()
                it.totalCount = it.totalCount + 1
            }
        }
        bidInfoModel?.needClear = true
        bidInfoModel?.let {
            // The ViewModel is scoped to the activity, so any component using the same activity
            // sees the updated list. viewContext must be a FragmentActivity for this cast.
            ViewModelProviders.of(getView().viewContext as FragmentActivity).get(BidViewModel::class.java)
                    .setDataValue(it)
        }
    }


    /**
     * Returns true only when the input parsed within the range and the offer request was sent.
     * Otherwise it returns false, which the dialog receives as the interceptor's answer.
     */
    override fun onDoneAction(result: String?): Boolean {
        AnalyticsAgent.getInstance().onEvent(
                getView().viewContext,
                AnalyticsEvent.CSDAnalyticsEvent.bidPriceSure
        )

        val max = maxPrice
        val min = minPrice
        if (max != null && min != null && result != null && !StringUtils.isEmpty(result)) {
            val format = NumberFormat.getInstance()
            // The input is parsed with the default locale and compared as a decimal. With bounds 5
            // and 10, "10.9" and "4.9" are rejected. Text that cannot be parsed is rejected too.
            val price = try {
                format.parse(result).toDouble()
            } catch (e: ParseException) {
                null
            }
            // The message shows the bounds as floats, so bounds 5 and 10 read "出价应在5.0-10.0".
            if (price == null || price > max.toDouble() || price < min.toDouble()) {
                getView().onOptionFailView("出价应在${min.toFloat()}-${max.toFloat()}")
                return false
            } else {
                // The original text, not the parsed number, is sent and later passed to the
                // success subscriber.
                offerPrice(result)
                return true
            }
        } else {
            return false
        }
    }

    private fun prepareListData(list: List<CarSourceItemModel>): List<CarSourceItemModel> {

        // For a recommendation area, the sameBrand and samePrice URLs are fetched in parallel, and
        // ZIPRequest, given the infoId, combines both responses into the single value the
        // subscriber receives.
        list.firstOrNull { it.areaCode == "carRecommend" }?.apply {
            areaBody?.toJavaObject(RecommendModel::class.java)?.let {
                Observable.zip(
                        RxHttpClient.getInstance().rxGet(it.sameBrand, HashMap(), ShouCheListBean::class.java),
                        RxHttpClient.getInstance().rxGet(it.samePrice, HashMap(), ShouCheListBean::class.java),
                        ZIPRequest(getView().infoId))

                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CSDRecommendHttpSubscribe(this@CarSourceDetailPresenter))
            }
        }

        // The first offer page is requested only when the detail includes an offer-price area.
        list.firstOrNull { it.areaCode == "offerPriceArea" }?.let {
            getOfferPriceList()
        }
        // A new observer is registered on each call, bound to the activity's lifecycle. Each page
        // index it receives is stored and that page is fetched. Null values are ignored.
        ViewModelProviders.of(getView().viewContext as FragmentActivity).get(BidViewClickModel::class.java).indexData.observe(getView().viewContext as FragmentActivity, object : Observer<Int> {

            override fun onChanged(t: Int?) {
                if (t == null) {
                    return
                }
                offerPageIndex = t
                getOfferPriceList()
            }
        })
        return list
    }

    /**
     * The basic-info tab is always first, with index 0, wherever headArea actually sits. The other
     * known codes get their list position, and unknown codes get no tab. Example: [headArea,
     * carStatusArea, businessInformation] gives tabs at 0, 1 and 2. The result is also pushed to
     * the view.
     */
    private fun prepareTabData(list: List<CarSourceItemModel>): ArrayList<CSDTabItem> {
        val tabData: ArrayList<CSDTabItem> = ArrayList()

        tabData.add(CSDTabItem("基本信息", 0, "headArea"))
        list.forEachIndexed { index, model ->
            model.areaCode?.let {
                when (it) {
                    "businessInformation" -> tabData.add(CSDTabItem("商家信息", index, "businessInformation"))
                    "carStatusArea" -> tabData.add(CSDTabItem("车源描述", index, "carStatusArea"))
                    "carRecommend" -> tabData.add(CSDTabItem("车源推荐", index, "carRecommend"))
                    "offerPriceArea" -> tabData.add(CSDTabItem("同行出价", index, "offerPriceArea"))
                }

            }
        }

        getView().setTabData(tabData)
        return tabData
    }

    private fun prepareHeaderData(model: CarSourceItemModel?) {
        model?.let {
            val tabData: ArrayList<HeaderTabNavigatorAdapter.Tab> = ArrayList()
            val headerData: ArrayList<HeaderItemModel> = ArrayList()
            model.areaBody?.toJavaObject(CarTitleAreModel::class.java)?.let {

                // The video tab is added only when a video URL is present. The picture tab is
                // always added after it.
                if (StringUtils.isEmpty(it.video).not()) {
                    val tab = HeaderTabNavigatorAdapter.Tab()
                    tab.title = "视频"
                    tabData.add(tab)
                }

                HeaderTabNavigatorAdapter.Tab().also { tab ->
                    tab.title = "图片"
                    tabData.add(tab)
                }

                // Each picture becomes a header item that carries the same video URL.
                it.pics.forEach { pic ->
                    headerData.add(HeaderItemModel(pic, it.video))
                }
            }
            // A lone picture tab shows a counter, e.g. 4 pictures give "图片 1/4". If the area body
            // cannot be converted, the view receives two empty lists.
            getView().let { view ->
                if (tabData.size == 1) {
                    tabData[0].title = "图片 1/${headerData.size}"
                }
                view.setHeaderData(tabData, headerData)
            }
        }
    }

    private fun prepareBottomData(model: CarSourceItemModel?) {
        model?.let { md ->
            md.areaBody?.toJavaObject(BottomModel::class.java)?.let {
                isCollectioned = it.collectStatus.equals("1")
                hasOffered = it.offerPriceStatus.equals("1")
                val format = NumberFormat.getInstance()
                // The bounds are parsed with the default locale's NumberFormat, the same format
                // onDoneAction uses for the input.
                maxPrice = format.parse(it.assessMaxPrice)
                minPrice = format.parse(it.assessMinPrice)
                getView().changeCollection(isCollectioned)
                // carType 1 enables chat and calling, 2 enables only the third-platform jump, and
                // 3 enables chat, calling and bidding. Any other value leaves these controls
                // untouched.
                when (it.carType) {
                    1 -> {
                        getView().changeWChat(true, it.userId)
                        getView().prepareCallOwner(true, it.phone400)
                        getView().prepareBidBtn(false)
                        getView().prepareJumpThirdPlatform(false, it.thirdUrl)
                    }
                    2 -> {
                        getView().changeWChat(false, it.userId)
                        getView().prepareCallOwner(false, it.phone400)
                        getView().prepareBidBtn(false)
                        getView().prepareJumpThirdPlatform(true, it.thirdUrl)
                    }
                    3 -> {
                        getView().changeWChat(true, it.userId)
                        getView().prepareCallOwner(true, it.phone400)
                        getView().prepareBidBtn(true)
                        getView().prepareJumpThirdPlatform(false, it.thirdUrl)
                    }
                }
            }
        }
    }

    /**
     * The local flag is not changed here. It switches only when changeCollectionState is called.
     * The delete request sends infoIds, while the add request sends type and infoId.
     */
    fun doCollection() {
        if (isCollectioned) {
            AnalyticsAgent.getInstance().onEvent(getView().viewContext,
                    AnalyticsEvent.CSDAnalyticsEvent.uncollectionClick)
            RxHttpClient.getInstance()
                    .rxGet(ConfigUrl.GET_CAR_SOURCE_DEL_COLLECTION, HashMap<String, String>().apply {
                        put("infoIds", getView().infoId)
                    }, BaseResult::class.java).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CSDDelCollectionHttpSubscribe(this))
        } else {
            AnalyticsAgent.getInstance().onEvent(getView().viewContext,
                    AnalyticsEvent.CSDAnalyticsEvent.collectionClick)
            RxHttpClient.getInstance()
                    .rxGet(ConfigUrl.GET_CAR_SOURCE_ADD_COLLECTION, HashMap<String, String>().apply {
                        put("type", getView().carType)
                        put("infoId", getView().infoId)

                    }, BaseResult::class.java).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CSDAddCollectionHttpSubscribe(this))
        }
    }

    fun changeCollectionState(isCollectioned: Boolean) {
        this.isCollectioned = isCollectioned
        getView().changeCollection(isCollectioned)

        // The event is posted only when a collection is removed, carrying this listing's infoId.
        if (this.isCollectioned == false) {
            EventBus.getDefault().post(CollectionChangeEvent(getView().infoId))
        }
    }

    private fun offerPrice(price: String) {
        RxHttpClient.getInstance()
                .rxGet(ConfigUrl.GET_CAR_SOURCE_OFFER_PRICE, HashMap<String, String>().apply {
                    put("offerPrice", price)
                    put("infoId", getView().infoId)
                }, BaseResult::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CSDOfferPriceHttpSubscribe(this, price))
    }

    /**
     * Requests one page of three offers for offerPageIndex. Each call also registers another
     * observer on allBidInfoModel, which copies any non-null model the shared ViewModel publishes
     * into bidInfoModel.
     */
    fun getOfferPriceList() {
        RxHttpClient.getInstance()
                .rxGet(ConfigUrl.GET_CAR_SOURCE_OFFER_PRICE_LIST, HashMap<String, String>().apply {
                    put("page", offerPageIndex.toString())
                    put("pageSize", "3")
                    put("infoId", getView().infoId)
                }, BidResponseModel::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CSDOfferPriceListHttpSubscribe(this))

        ViewModelProviders.of(getView().viewContext as FragmentActivity).get(BidViewModel::class.java)
                .allBidInfoModel
                .observe(getView().viewContext as FragmentActivity, object : Observer<BidInfoModel> {
                    override fun onChanged(t: BidInfoModel?) {
                        t?.let {
                            bidInfoModel = it
                        }
                    }
                })
    }

    fun removedItem(areaCode: String) {

        // Tabs and areas are filtered separately. The tabs are then rebuilt from the remaining
        // areas so their stored indexes match.
        detailTabList = detailTabList.filter {
            it.areCode != areaCode
        }
        getView().setTabData(detailTabList)

        // Removing a code that is not present leaves both lists unchanged, though the view still
        // receives the tabs twice and the areas once.
        detailList = detailList.filter {
            it.areaCode != areaCode
        }
        detailTabList = prepareTabData(detailList)
        getView().setDetailData(detailList)
    }

    /**
     * The car type and id come from the view at call time, so the view must already hold them when
     * ON_CREATE fires.
     */
    fun requestDetail() {
        RxHttpClient.getInstance()
                .rxGet(ConfigUrl.GET_CAR_SOURCE_DETAIL, HashMap<String, String>().apply {
                    put("carType", getView().carType)
                    put("infoId", getView().infoId)
                }, CarSourceResponseModel::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CSDHttpSubscribe(this))
    }

    fun getPhoneNumber(url: String) {

        // The caller supplies the full URL. No parameters are added, and the body is read as a
        // String.
        RxHttpClient.getInstance().rxGet(url, HashMap(), String::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Get400PhoneNumberCallback(this))
    }

    /**
     * Receives every lifecycle event and does nothing with them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {

    }

    class CSDOfferPriceListHttpSubscribe(presenter: CarSourceDetailPresenter) : RxHttpSubscribe<BidResponseModel>() {
        /**
         * Held weakly so that a pending request does not keep the presenter reachable. Callbacks
         * return early once the presenter or its view is gone.
         */
        private val reference: WeakReference<CarSourceDetailPresenter> = WeakReference(presenter)
        override fun onSuccess(result: BidResponseModel?) {
            val p = reference.get()
            val v = p?.getView()
            if (p == null || v == null) return

            val bidInfoModel = result?.respData
            // An empty first page removes the offer area and its tab. An empty later page leaves
            // the shown offers as they are. A non-null page is published to the shared
            // BidViewModel and stored.
            if (bidInfoModel == null && p.offerPageIndex == 1) {
                p.removedItem("offerPriceArea")
            } else if (bidInfoModel != null) {
                //刷新bid列表
                ViewModelProviders.of(v.viewContext as FragmentActivity).get(BidViewModel::class.java)
                        .setDataValue(bidInfoModel)

                p.bidInfoModel = bidInfoModel
            }
            // The index is incremented after every response that reaches this point, even an empty
            // one, so a page-1 response leaves it at 2 for the next request.
            p.offerPageIndex++
        }

        /**
         * Any failure, on any page, removes the offer-price area and its tab and shows the
         * message, provided the view is still reachable.
         */
        override fun onFail(code: Int, message: String?) {
            val p = reference.get()
            val v = p?.getView()
            if (p == null || v == null) return
            p.removedItem("offerPriceArea")
            v.onOptionFailView(message)
        }
    }


}
