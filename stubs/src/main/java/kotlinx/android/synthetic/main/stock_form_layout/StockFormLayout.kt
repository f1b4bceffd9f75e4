// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// stock_form_layout, which a compiler plugin makes and Maven can't run: the ids used only.
package kotlinx.android.synthetic.main.stock_form_layout

import android.app.Activity
import android.widget.LinearLayout
import car.wuba.saas.stock.R
import car.wuba.saas.ui.headerview.HeaderView

val Activity.headerView: HeaderView
    get() = findViewById<HeaderView>(R.id.headerView)!!
val Activity.contentLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.contentLayout)!!
