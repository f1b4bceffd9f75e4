/*
 * Work order list view extending BaseView: it supplies its binding, a non-null context and a
 * bundle, and toggles loading with one boolean flag.
 */
package car.wuba.saas.crm.interfaces

import android.content.Context
import android.os.Bundle
import car.wuba.saas.crm.databinding.ActivityWorkOrderListBinding
import car.wuba.saas.ui.BaseView

interface WorkOrderListView : BaseView {
    fun getFragmentBinding(): ActivityWorkOrderListBinding
    fun getFragmentContext(): Context
    fun getBundle(): Bundle
    fun showLoading(show: Boolean)
}
