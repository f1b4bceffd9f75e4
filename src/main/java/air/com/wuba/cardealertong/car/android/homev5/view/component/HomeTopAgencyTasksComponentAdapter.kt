/*
 * Supplies, as a zero-argument function object, a HomeTopNumbersAdapter built from the
 * agency-tasks component's mContext.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.car.android.homev5.view.adapter.HomeTopNumbersAdapter

import kotlin.jvm.internal.Lambda

internal class HomeTopAgencyTasksComponentAdapter(private val component: HomeTopAgencyTasksComponent) : Lambda<HomeTopNumbersAdapter>(0), Function0<HomeTopNumbersAdapter> {
    /**
     * Every invoke builds a new adapter; nothing is cached here.
     */
    override fun invoke(): HomeTopNumbersAdapter {
        return HomeTopNumbersAdapter(component.mContext)
    }

}
