/*
 * View contract for the full car stock fragment, adding its recycler views, label container,
 * current type and visibility to BaseView.
 */
package car.wuba.saas.wechat.view.fragment

import android.content.Context
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseView

public interface CarStockAllFragmentView : BaseView {

    fun getFragment(): Fragment

    /**
     * Both recycler views are nullable and need a null check before use.
     */
    fun getRecycleView(): RecyclerView?

    fun getRvLabel(): RecyclerView?

    fun getLabelContain(): LinearLayout

    fun getCurrentType(): Int

    fun getContext(): Context

    fun isVisibility(): Boolean
}
