/*
 * View contract for the car stock feed fragment: its fragment, context, nullable recycler view,
 * current type and visibility.
 */
package car.wuba.saas.wechat.view.fragment

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseView

public interface CarStockFeedFragmentView : BaseView {

    fun getFragment(): Fragment

    fun getRecycleView(): RecyclerView?

    fun getCurrentType(): Int

    fun getContext(): Context

    fun isVisibility(): Boolean
}
