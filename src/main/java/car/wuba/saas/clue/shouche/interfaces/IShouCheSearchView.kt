/*
 * Search screen contract: it exposes its refresh layout, clear icon, search field and context, and
 * takes a history adapter and a tips adapter (which may be null) to install.
 */
package car.wuba.saas.clue.shouche.interfaces

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.clue.shouche.adapter.SearchTipsAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface IShouCheSearchView {
    fun getRefreshLayout(): SmartRefreshLayout?
    fun getClearIV(): ImageView?
    fun getSearchEditText(): EditText?
    fun getContext(): Context?
    fun setSearchAdapter(searchHistoryAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>)
    fun setTipsAdapter(stockTipsAdapter: SearchTipsAdapter?)
}
