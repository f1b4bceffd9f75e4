// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// crm_ppw_detail_ignore, which a compiler plugin makes and Maven can't run: the ids used only.
package kotlinx.android.synthetic.main.crm_ppw_detail_ignore.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import car.wuba.saas.crm.R

val View.btn_ignore: Button
    get() = findViewById<Button>(R.id.btn_ignore)!!

val View.cb_price: CheckBox
    get() = findViewById<CheckBox>(R.id.cb_price)!!

val View.cb_type: CheckBox
    get() = findViewById<CheckBox>(R.id.cb_type)!!

val View.cb_brand: CheckBox
    get() = findViewById<CheckBox>(R.id.cb_brand)!!
