/*
 * Presenter for the stock homepage: it turns taps on the homepage rows into analytics events plus
 * navigation, and loads the stock counts shown there. Clicks go through the lambda from
 * getClickListener, which either opens the stock list with a filter pair or hands the management
 * row to setRl58ClickListener, chosen by the view's category id. getAmountData picks one of two
 * HTTP clients by that same category id and pushes results back through the attached view,
 * toggling the fragment's busy state around each request.
 */
package car.wuba.saas.stock.presenter

import android.view.View

import androidx.fragment.app.FragmentActivity

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.router.Router
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.contact.ICarStockHomepage
import car.wuba.saas.stock.event.StockEvent.CarKCSY
import car.wuba.saas.stock.event.StockEvent.CarZXGL
import car.wuba.saas.stock.event.StockEvent.KCZTSY
import car.wuba.saas.stock.event.StockEvent.TBSY
import car.wuba.saas.stock.model.StockOnlineCarCountBean
import car.wuba.saas.stock.model.StockStatisticsBean
import car.wuba.saas.stock.router.RouterJumpHelper
import car.wuba.saas.stock.view.CarStockHomePageFragment.CateType
import car.wuba.saas.stock.view.CarStockListActivity

import com.dortefen.android.library.network.http.CarHttpClient
import com.dortefen.android.library.network.http.callback.JsonCallback

import okhttp3.Request

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CarStockHomepagePresenter : BasePresenter<ICarStockHomepage> {

    /**
     * Exactly one of fragment and activity is set, by whichever constructor runs; the other stays
     * null, so when built from an activity every fragment?. call, setOnBusy included, is skipped.
     */
    private var fragment: BaseFragment<*, *>? = null
    private var activity: FragmentActivity? = null


    constructor(fragment: BaseFragment<*, *>) {
        this.fragment = fragment
    }

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    /**
     * Returns one lambda shared by all homepage rows; it switches on the clicked view's id, and an
     * unlisted id falls through with no event and no navigation. The list rows differ only in
     * their events and the (SynStatus, StockStatus) pair passed on: all stock is
     * ALL_STOCK/ALL_STOCK, unsynced NOT_SYN/ALL_STOCK, on sale ALL_STOCK/ON_SALE, sold
     * ALL_STOCK/SOLD_OUT.
     */
    fun getClickListener(): (View) -> Unit {
        return {
            when (it.id) {
                R.id.rl_all_stock                                   //全部库存
                ->
                {
                    AnalyticsAgent.getInstance()
                        .onEvent(fragment?.activity, "CARKCSY", CarKCSY.DJL_QBKC)
                    AnalyticsAgent.getInstance()
                        .onEvent(fragment?.activity, "kcgl_car_qbkc")
                    CarStockListActivity.jumpToThisActivity(
                        view.getThisContext(),
                        CarStockListActivity.SynStatus.ALL_STOCK,
                        CarStockListActivity.StockStatus.ALL_STOCK
                    )
                }


                // The unsynced row is the only one that also logs a TBSY event, so it records
                // three events instead of two.
                R.id.rl_unsync                                  //未同步
                ->
                {
                    AnalyticsAgent.getInstance()
                        .onEvent(fragment?.activity, "CARKCSY", CarKCSY.DJL_WTB)
                    AnalyticsAgent.getInstance()
                        .onEvent(fragment?.activity, "TBSY", TBSY.DJL_KCWTB)
                    AnalyticsAgent.getInstance()
                        .onEvent(
                            fragment?.activity, "kcgl_car_wtb"
                        )
                    CarStockListActivity.jumpToThisActivity(
                        view.getThisContext(),
                        CarStockListActivity.SynStatus.NOT_SYN,
                        CarStockListActivity.StockStatus.ALL_STOCK
                    )
                }


                R.id.rl_on_sale                                     //在售
                ->
                {
                    AnalyticsAgent.getInstance()
                        .onEvent(fragment?.activity, "CARKCSY", CarKCSY.DJL_ZS)
                    AnalyticsAgent.getInstance()
                        .onEvent(fragment?.activity, "kcgl_car_selling")
                    CarStockListActivity.jumpToThisActivity(
                        view.getThisContext(),
                        CarStockListActivity.SynStatus.ALL_STOCK,
                        CarStockListActivity.StockStatus.ON_SALE
                    )
                }


                R.id.rl_sold_out                                    //售出
                ->
                {
                    AnalyticsAgent.getInstance()
                        .onEvent(fragment?.activity, "CARKCSY", CarKCSY.DJL_YS)
                    AnalyticsAgent.getInstance()
                        .onEvent(fragment?.activity, "kcgl_car_sold")
                    CarStockListActivity.jumpToThisActivity(
                        view.getThisContext(),
                        CarStockListActivity.SynStatus.ALL_STOCK,
                        CarStockListActivity.StockStatus.SOLD_OUT
                    )
                }


                // The screen opened depends on the category id the view reports at click time, not
                // on anything stored in this presenter.
                R.id.rl_58                                      //58管理
                ->
                {
                    setRl58ClickListener(view.getCateId())
                }

                // Instead of opening a stock list, routes by URI to the jumpWithImplicit method
                // with an empty argument.
                R.id.tv_checked                                 //查看车源(无数据)
                ->
                {
                    Router.get().route(
                        "CarRouter://mainProvider/mainForMarket",
                        "jumpWithImplicit", ""
                    )
                }

            }
        }
    }

    /**
     * Compares cateId with the CateType values in order and acts on the first match, logging its
     * events and calling one RouterJumpHelper jump. A cateId matching none of the four does
     * nothing. The ER_SHOU_CHE branch takes its analytics context from the fragment, the other
     * three from the activity field.
     */
    fun setRl58ClickListener(cateId: Int) {
        if (cateId == CateType.ER_SHOU_CHE.cateId) {
            AnalyticsAgent.getInstance()
                .onEvent(fragment?.activity, "CARKCSY", CarKCSY.DJL_58ZXTZGL)
            AnalyticsAgent.getInstance()
                .onEvent(fragment?.activity, "CARZXGL", CarZXGL.DJL_58ZXTZGL)
            AnalyticsAgent.getInstance()
                .onEvent(fragment?.activity, "kcgl_car_58gl")
            RouterJumpHelper.jump2CarManagerActivity()
        } else if (cateId == CateType.GONG_CHENG_CHE.cateId) {
            AnalyticsAgent.getInstance().onEvent(activity, "KCZTSY", KCZTSY.DJL_GCCGL)
            AnalyticsAgent.getInstance().onEvent(activity, "kcgl_machineshop")
            RouterJumpHelper.jump2GCCManager()
        } else if (cateId == CateType.HUO_CHE.cateId) {
            AnalyticsAgent.getInstance().onEvent(activity, "KCZTSY", KCZTSY.DJL_HCGL)
            AnalyticsAgent.getInstance().onEvent(activity, "kcgl_truck")
            RouterJumpHelper.jump2HCManager()
        } else if (cateId == CateType.KE_CHE.cateId) {
            AnalyticsAgent.getInstance().onEvent(activity, "KCZTSY", KCZTSY.DJL_KCGL)
            AnalyticsAgent.getInstance().onEvent(activity, "kcgl_coach")
            RouterJumpHelper.jump2KCManager()
        }
    }

    fun getAmountData() {
        // The query carries only the category id as a string, for example cateId 5 becomes "5".
        val map = mapOf("cateId" to "${view.getCateId()}")
        // ER_SHOU_CHE loads the full statistics through the callback-based CarHttpClient; every
        // other category loads only the on-sale count through RxHttpClient.
        if (view.getCateId().equals(CateType.ER_SHOU_CHE.cateId)) {
            CarHttpClient.getInstance()
                    .get(ConfigUrl.CAR_STOCK_MANAGE_HOMEPAGE_AMOUNT_URL, map, object : JsonCallback<StockStatisticsBean>() {
                        // Busy is raised here and cleared in both onError and onResponse, so a
                        // finished request leaves the indicator off either way.
                        override fun onBefore(request: Request?) {
                            super.onBefore(request)
                            fragment?.setOnBusy(true)
                        }

                        override fun onError(i: Int, e: Exception?) {
                            fragment?.setOnBusy(false)
                            view.showErrorMsg(BaseApp.getInstance().getString(R.string.stock_common_net_error_text))
                        }

                        // Only a non-null body with respCode 0 updates the view; the five counts
                        // reach updateAmount in the order all, info, not sold, sold, not synced.
                        override fun onResponse(stockStatistics: StockStatisticsBean?) {
                            if (stockStatistics != null && stockStatistics.respCode == 0) {
                                view.updateAmount(stockStatistics.getRespData().getAllCount()
                                        , stockStatistics.getRespData().getInfoCount(),
                                        stockStatistics.getRespData().getNotSold(),
                                        stockStatistics.getRespData().getSold(),
                                        stockStatistics.getRespData().getNotsync())
                            } else {
                                // A null body reaches showErrorMsg as null, because the safe call
                                // yields null.
                                view.showErrorMsg(stockStatistics?.errMsg)
                            }
                            fragment?.setOnBusy(false)
                        }
                    })

        } else {
            // The request runs on the io scheduler and is observed on the Android main thread, so
            // the view calls below happen on the UI thread.
            RxHttpClient.getInstance().rxGet(ConfigUrl.CST_PAGE_DATA_URL, map, StockOnlineCarCountBean::class.java)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : RxHttpSubscribe<StockOnlineCarCountBean>() {
                        override fun onStart() {
                            super.onStart()
                            fragment?.setOnBusy(true)
                        }

                        // A null bean skips the update; a bean with null respData still calls
                        // updateOtherAmount, passing null.
                        override fun onSuccess(stockOnLineCarCountBean: StockOnlineCarCountBean?) {
                            if (stockOnLineCarCountBean != null) {
                                view.updateOtherAmount(stockOnLineCarCountBean.getRespData()?.getOn_sale())
                            }
                        }

                        // The code s and message s are not shown; the user sees the shared
                        // network-error string.
                        override fun onFail(i: Int, s: String) {
                            view.showErrorMsg(BaseApp.getInstance().getString(R.string.stock_common_net_error_text))
                        }

                        // In this path busy is cleared in onCompleted rather than in onSuccess.
                        override fun onCompleted() {
                            super.onCompleted()
                            fragment?.setOnBusy(false)
                        }
                    })

        }
    }
}
