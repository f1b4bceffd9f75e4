package car.wuba.saas.stock.contact

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.view.NewStockDetailActivity
import car.wuba.saas.stock.view.StockDetailBottomView

/**
 * The stock car's new detail page: the car's basic information and its groups of functions, with
 * a bottom bar to share, sell off and edit the car; it ends with the operation done and the car,
 * for the stock list to carry it out.
 */
interface NewStockDetailContract {

    interface StockView {
        fun getActivityIntent(): Intent?

        fun getBottomView(): StockDetailBottomView?

        fun getRecyclerView(): RecyclerView

        fun getViewFragmentManager(): FragmentManager

        fun getViewContext(): NewStockDetailActivity

        fun showLoadingView()

        fun closeLoadingView()

        fun showErrorView(errorMessage: String)

        fun finishView(operateType: String, bean: CarStockBean?)
    }
}
