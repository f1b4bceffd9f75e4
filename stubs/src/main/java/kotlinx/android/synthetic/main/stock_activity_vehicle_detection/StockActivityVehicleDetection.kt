// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// stock_activity_vehicle_detection, which a compiler plugin makes and Maven can't run: the ids used only.
package kotlinx.android.synthetic.main.stock_activity_vehicle_detection

import android.app.Activity
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.stock.R
import car.wuba.saas.ui.headerview.HeaderView

val Activity.hv: HeaderView
    get() = findViewById<HeaderView>(R.id.hv)!!
val Activity.rv: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rv)!!
val Activity.btn_save: Button
    get() = findViewById<Button>(R.id.btn_save)!!
