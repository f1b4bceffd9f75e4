package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.car.android.homev5.view.adapter.HomeDataOverviewRowAdapter

/**
 * Builds a HomeDataOverviewRowAdapter with the component's mContext and a new
 * OverviewRowAdapterClick, which opens the component's clickUrl when clicked.
 */
private class OverviewRowAdapterFactory(private val component: HomeDataOverviewComponent):() -> HomeDataOverviewRowAdapter{
    override fun invoke(): HomeDataOverviewRowAdapter {
        return HomeDataOverviewRowAdapter(
            component.mContext, OverviewRowAdapterClick(component)
        )
    }
}
