package car.wuba.saas.stock.presenter

import android.app.AlertDialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.router.Router
import car.wuba.saas.stock.adapter.OnItemOperateListener
import car.wuba.saas.stock.adapter.StockDetailAdapter
import car.wuba.saas.stock.adapter.StockSingleTypeAdapter
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.contact.NewStockDetailContract
import car.wuba.saas.stock.controller.ClueDetailShareAction
import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.model.CarStockDetailResponseBean
import car.wuba.saas.stock.router.RouterJumpHelper
import car.wuba.saas.stock.view.NewStockDetailActivity

import rx.android.schedulers.AndroidSchedulers

/**
 * The new stock detail page: loads the car's groups of functions and its business state when the
 * screen is created; the bottom bar shares the car, sells it off, or hands it back for editing.
 */
class NewStockDetailPresenter : BasePresenter<NewStockDetailContract.StockView>(), LifecycleObserver {

    private var stockBean: CarStockBean? = null
    private var cateId: Int = 29

    private val stockDetailAdapter: StockDetailAdapter by lazy {
        StockDetailAdapter(view.getViewContext())
    }

    private val shareAction: ClueDetailShareAction by lazy {
        ClueDetailShareAction(object : ClueDetailShareAction.OnRequestListener {
            override fun onStart() {
                view?.showLoadingView()
            }

            override fun onFinish() {
                view?.closeLoadingView()
            }
        })
    }

    fun getDetailAdapter(): StockDetailAdapter = stockDetailAdapter

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val intent = view?.getActivityIntent() ?: return
        stockBean = intent.getSerializableExtra(NewStockDetailActivity.KEY_STOCK_BEAN) as? CarStockBean
        cateId = intent.getIntExtra(NewStockDetailActivity.KEY_CATE_ID, 29)
        stockDetailAdapter.stockBean = stockBean
        val infoId = stockBean?.infoId ?: return
        val params = hashMapOf("infoId" to infoId, "cateId" to cateId.toString())
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_STOCK_MANAGE_DETAIL, params, Array<CarStockDetailResponseBean.CarStockDetailListBean>::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StockDetailHttp(null, stockDetailAdapter))
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_MANAGER_QUERY_BUSINESS_STATE, hashMapOf("infoId" to infoId), CarStockBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QueryBusinessHttp(view, stockBean, stockDetailAdapter))
    }

    fun doShare() {
        val bean = stockBean ?: return
        view?.let { shareAction.doShare(it.getViewContext(), bean.infoId, cateId) }
    }

    fun doSoldOut() {
        val bean = stockBean ?: return
        val stockView = view ?: return
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_STOCK_MANAGE_SALE_OUT_URL, hashMapOf("infoId" to bean.infoId), BaseResult::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaleOutSubscribe(stockView, bean))
    }

    /**
     * The stock list opens the edit screen for the car it gets back with "edit".
     */
    fun doEditor() {
        view?.finishView("edit", stockBean)
    }

    /**
     * Lists the car's business functions; a tap opens the function's clickUrl the way the detail
     * rows open theirs.
     */
    fun doPopularOptionList() {
        val functions = stockBean?.bizFunctions ?: return
        val context = view?.getViewContext() ?: return
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        val dialog = AlertDialog.Builder(context).setView(list).create()
        list.adapter = StockSingleTypeAdapter(context, StockSingleTypeAdapter.POPULAR, functions).apply {
            operateListener = object : OnItemOperateListener<CarStockBean.BizFunctionsBean> {
                override fun onItemClick(type: String, value: CarStockBean.BizFunctionsBean) {
                    dialog.dismiss()
                    Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", value.clickUrl)
                }
            }
        }
        dialog.show()
    }

    fun jumpToMakePriceTag() {
        val bean = stockBean ?: return
        RouterJumpHelper.startPriceLabel(bean.infoId, cateId.toString())
    }
}
