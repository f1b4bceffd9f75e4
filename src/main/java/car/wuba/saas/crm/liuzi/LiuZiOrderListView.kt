/*
 * Order list view extending BaseView; unlike WorkOrderListView, its context may be null, while the
 * binding and bundle stay non-null.
 */
package car.wuba.saas.crm.liuzi

import android.content.Context
import android.os.Bundle
import car.wuba.saas.crm.databinding.ActivityLiuziOrderListBinding
import car.wuba.saas.ui.BaseView

interface LiuZiOrderListView : BaseView {
    fun getFragmentBinding(): ActivityLiuziOrderListBinding
    fun getFragmentContext(): Context?
    fun getBundle(): Bundle
    fun showLoading(show: Boolean)
}
