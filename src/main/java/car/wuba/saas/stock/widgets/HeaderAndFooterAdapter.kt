/*
 * Wraps another adapter and shows fixed header views before its items and footer views after them.
 * Each header or footer gets its own view type, a base constant plus its index, and
 * onCreateViewHolder uses that type to return a plain holder around the stored view. Content
 * positions are shifted by headersCount both when calling the inner adapter and when relaying its
 * change events.
 */
package car.wuba.saas.stock.widgets

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HeaderAndFooterAdapter<T : RecyclerView.ViewHolder>(
    val mAdapter: RecyclerView.Adapter<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keyed by view type in insertion order, so keyAt(i) is the type of the i-th header.
     */
    private val mHeaderViews: SparseArray<View> = SparseArray()
    private val mFooterViews: SparseArray<View> = SparseArray()

    init {
        // Relays the inner adapter's change events with positions moved past the headers, so
        // callers only need to notify the inner adapter.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyItemRangeRemoved(headersCount + positionStart, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyItemMoved(
                    headersCount + fromPosition,
                    headersCount + toPosition
                )
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyItemRangeInserted(headersCount + positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                notifyItemRangeChanged(headersCount + positionStart, itemCount)
            }
        })
    }

    fun addHeaderView(view: View) {
        // Keys come from the current count, so the first header gets BASE_HEADER_ITEM_TYPE + 0 and
        // the second gets + 1. No change is notified here.
        mHeaderViews.put(BASE_HEADER_ITEM_TYPE + headersCount, view)
    }

    fun addFooterView(view: View) {
        mFooterViews.put(BASE_FOOTER_ITEM_TYPE + footersCount, view)
    }

    val headersCount: Int
        get() = mHeaderViews.size()
    val footersCount: Int
        get() = mFooterViews.size()
    private val contentItemCount: Int
        get() = mAdapter.itemCount

    private fun isHeaderView(position: Int): Boolean {
        return position < headersCount
    }

    private fun isFooterView(position: Int): Boolean {
        return position >= headersCount + contentItemCount
    }

    override fun getItemCount(): Int {
        return headersCount + contentItemCount + footersCount
    }

    /**
     * With 2 headers, 5 items and 1 footer (8 rows), position 1 gives BASE_HEADER_ITEM_TYPE + 1.
     * Position 7 gives the footer key at index 7 - 2 - 5 = 0. Position 4 asks the inner adapter
     * about its position 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderView(position) -> {
                mHeaderViews.keyAt(position)
            }
            isFooterView(position) -> {
                mFooterViews.keyAt(position - headersCount - contentItemCount)
            }
            else -> mAdapter.getItemViewType(position - headersCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header and footer types are matched first, and any other type goes to the inner adapter.
        if (mHeaderViews[viewType] != null) {
            val headerView = mHeaderViews[viewType]
            return object : RecyclerView.ViewHolder(headerView) {}
        } else if (mFooterViews[viewType] != null) {
            val footView = mFooterViews[viewType]
            return object : RecyclerView.ViewHolder(footView) {}
        }
        return mAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer rows hold their own views, so there is nothing to bind for them.
        if (isHeaderView(position) || isFooterView(position)) {
            return
        }
        mAdapter.onBindViewHolder(
            holder as T, position - headersCount
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val gridManager = layoutManager
            val oldSpanSizeLookup = gridManager.spanSizeLookup
            // In a grid, headers and footers fill the whole row. Other rows use the lookup that
            // was set before, or a span of 1 if there was none.
            gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (isHeaderView(position) || isFooterView(position)) {
                        gridManager.spanCount
                    } else oldSpanSizeLookup?.getSpanSize(position) ?: 1
                }
            }
        }
    }

    companion object {
        const val BASE_HEADER_ITEM_TYPE = 538380050
        const val BASE_FOOTER_ITEM_TYPE = 538444036
    }
}
