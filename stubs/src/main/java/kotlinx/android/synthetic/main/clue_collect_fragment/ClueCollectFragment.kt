// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// clue_collect_fragment, which a compiler plugin makes and Maven can't run: the ids used only.
package kotlinx.android.synthetic.main.clue_collect_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.clue.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.refreshLayout: SmartRefreshLayout
    get() = view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
val Fragment.rv_car_source_collection_list: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.rv_car_source_collection_list)!!
val Fragment.tv_collection_all: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_collection_all)!!
val Fragment.tv_collection_del: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_collection_del)!!
val Fragment.tv_collection_scroll_top: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_collection_scroll_top)!!
val Fragment.fl_collection_option: View
    get() = view!!.findViewById<View>(R.id.fl_collection_option)!!
