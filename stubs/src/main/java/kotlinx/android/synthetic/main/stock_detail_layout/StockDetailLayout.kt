// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// stock_detail_layout, which a compiler plugin makes and Maven can't run: the ids used only.
package kotlinx.android.synthetic.main.stock_detail_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.stock.R
import car.wuba.saas.ui.headerview.HeaderView

val Activity.headerView: HeaderView
    get() = findViewById<HeaderView>(R.id.headerView)!!
val Activity.contentLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.contentLayout)!!
val Activity.carPhotosView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.carPhotosView)!!
val Activity.carSoldIcon: ImageView
    get() = findViewById<ImageView>(R.id.carSoldIcon)!!
val Activity.titleText: TextView
    get() = findViewById<TextView>(R.id.titleText)!!
val Activity.carInfoText: TextView
    get() = findViewById<TextView>(R.id.carInfoText)!!
val Activity.carMoneyText: TextView
    get() = findViewById<TextView>(R.id.carMoneyText)!!
val Activity.soldLabel: TextView
    get() = findViewById<TextView>(R.id.soldLabel)!!
val Activity.soldFormView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.soldFormView)!!
val Activity.stockStateView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.stockStateView)!!
val Activity.synchStateView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.synchStateView)!!
val Activity.cjq: LinearLayout
    get() = findViewById<LinearLayout>(R.id.cjq)!!
val Activity.carPriceView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.carPriceView)!!
val Activity.maintainView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.maintainView)!!
val Activity.wxmarketing: LinearLayout
    get() = findViewById<LinearLayout>(R.id.wxmarketing)!!
val Activity.detectionView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.detectionView)!!
val Activity.moneyWarningView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.moneyWarningView)!!
val Activity.disposeWarningView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.disposeWarningView)!!
val Activity.crmView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.crmView)!!
val Activity.carNeedView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.carNeedView)!!
val Activity.stockStateText: TextView
    get() = findViewById<TextView>(R.id.stockStateText)!!
val Activity.syncStateText: TextView
    get() = findViewById<TextView>(R.id.syncStateText)!!
val Activity.detectionText: TextView
    get() = findViewById<TextView>(R.id.detectionText)!!
val Activity.moneyWarningText: TextView
    get() = findViewById<TextView>(R.id.moneyWarningText)!!
val Activity.disposeWarningText: TextView
    get() = findViewById<TextView>(R.id.disposeWarningText)!!
val Activity.crmText: TextView
    get() = findViewById<TextView>(R.id.crmText)!!
val Activity.stockStateIcon: ImageView
    get() = findViewById<ImageView>(R.id.stockStateIcon)!!
