// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// crm_ppw_detail_more, which a compiler plugin makes and Maven can't run: the ids used only.
package kotlinx.android.synthetic.main.crm_ppw_detail_more.view

import android.view.View
import android.widget.TextView
import car.wuba.saas.crm.R

val View.tv_complete_info: TextView
    get() = findViewById<TextView>(R.id.tv_complete_info)!!

val View.tv_sms: TextView
    get() = findViewById<TextView>(R.id.tv_sms)!!
