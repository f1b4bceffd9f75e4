// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// stock_car_on_sale_list_activity, which a compiler plugin makes and Maven can't run: the ids used only.
package kotlinx.android.synthetic.main.stock_car_on_sale_list_activity

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.stock.R
import car.wuba.saas.ui.headerview.HeaderView
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView

val Activity.hv: HeaderView
    get() = findViewById<HeaderView>(R.id.hv)!!
val Activity.rl_sort: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rl_sort)!!
val Activity.tv_sort: TextView
    get() = findViewById<TextView>(R.id.tv_sort)!!
val Activity.rl_filter: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rl_filter)!!
val Activity.rv_sort: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rv_sort)!!
val Activity.mask_view: View
    get() = findViewById<View>(R.id.mask_view)!!
val Activity.refresh_recycler_view: PullToRefreshRecyclerView
    get() = findViewById<PullToRefreshRecyclerView>(R.id.refresh_recycler_view)!!
val Activity.ll_no_data: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_no_data)!!
