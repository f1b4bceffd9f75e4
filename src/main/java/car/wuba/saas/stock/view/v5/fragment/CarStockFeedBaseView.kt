/*
 * Feed fragment view contract extending BaseView: it exposes a nullable context, main and label
 * RecyclerViews, label container and fragment, a non-null visibility flag and Int current type,
 * plus a brand-state toggle.
 */
package car.wuba.saas.stock.view.v5.fragment

import android.content.Context
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseView

interface CarStockFeedBaseView : BaseView {
    val context: Context?
    val recycleView: RecyclerView?
    val rvLabel: RecyclerView?
    val labelContain: LinearLayout?
    fun updateBrandState(isVisibility : Boolean)
    val isVisibility: Boolean
    val fragment: Fragment?
    val currentType: Int
}
