// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// clue_collect_fragment, which a compiler plugin makes and Maven can't run: the ids used only.
// Like the plugin's view cache, a view once found stays the fragment view's, also while a loading
// state has taken it out of the layout.
package kotlinx.android.synthetic.main.clue_collect_fragment

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.clue.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.WeakHashMap

private val cache = WeakHashMap<View, SparseArray<View>>()

private fun <T : View> Fragment.cached(id: Int): T {
    val root = view!!
    val views = cache.getOrPut(root) { SparseArray() }
    @Suppress("UNCHECKED_CAST")
    return (views.get(id) ?: root.findViewById<View>(id)!!.also { views.put(id, it) }) as T
}

val Fragment.refreshLayout: SmartRefreshLayout
    get() = cached(R.id.refreshLayout)
val Fragment.rv_car_source_collection_list: RecyclerView
    get() = cached(R.id.rv_car_source_collection_list)
val Fragment.tv_collection_all: TextView
    get() = cached(R.id.tv_collection_all)
val Fragment.tv_collection_del: TextView
    get() = cached(R.id.tv_collection_del)
val Fragment.tv_collection_scroll_top: TextView
    get() = cached(R.id.tv_collection_scroll_top)
val Fragment.fl_collection_option: View
    get() = cached(R.id.fl_collection_option)
