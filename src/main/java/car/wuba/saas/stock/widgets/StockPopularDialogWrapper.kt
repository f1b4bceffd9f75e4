package car.wuba.saas.stock.widgets

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import car.wuba.saas.router.Router
import car.wuba.saas.stock.model.CarStockBean

/**
 * The list of a car's business functions (promotions) of the stock list: a tapped one opens its
 * clickUrl, and the car's business state is then due to be asked again (needRefreshBizState).
 */
class StockPopularDialogWrapper {
    var needRefreshBizState: Boolean = false
    var infoId: String = ""
    private var bizList: List<CarStockBean.BizFunctionsBean> = ArrayList()

    fun setBizList(list: List<CarStockBean.BizFunctionsBean>, infoId: String) {
        bizList = list
        this.infoId = infoId
    }

    fun showView(fragmentManager: FragmentManager) {
        val dialog = PopularDialog()
        dialog.wrapper = this
        dialog.show(fragmentManager, "stock_popular")
    }

    class PopularDialog : DialogFragment() {
        var wrapper: StockPopularDialogWrapper? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val functions = wrapper?.bizList ?: ArrayList()
            return AlertDialog.Builder(requireContext())
                .setItems(functions.map { it.bizName ?: "" }.toTypedArray()) { _, which ->
                    wrapper?.needRefreshBizState = true
                    Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", functions[which].clickUrl)
                }
                .create()
        }
    }
}
