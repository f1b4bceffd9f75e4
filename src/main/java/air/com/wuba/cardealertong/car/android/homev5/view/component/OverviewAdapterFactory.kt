package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.car.android.homev5.view.adapter.HomeDataOverviewAdapter

/**
 * Builds a HomeDataOverviewAdapter with the component's mContext and a fresh OverviewAdapterClick,
 * so item clicks open the component's current clickUrl.
 */
private class OverviewAdapterFactory(private val component: HomeDataOverviewComponent) :
    () -> HomeDataOverviewAdapter {
    override fun invoke(): HomeDataOverviewAdapter {
        return HomeDataOverviewAdapter(
            component.mContext, OverviewAdapterClick(component)
        )
    }
}
