package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.car.android.homev5.view.adapter.HomeDataColumnsOverviewAdapter

/**
 * Builds a HomeDataColumnsOverviewAdapter from the component's mContext. Its click action opens
 * the component's clickUrl, read at click time rather than at creation.
 */
private class OverviewColumnsAdapterFactory(private val component: HomeDataOverviewComponent) :
    () -> HomeDataColumnsOverviewAdapter {
    override fun invoke(): HomeDataColumnsOverviewAdapter {
        return HomeDataColumnsOverviewAdapter(
            component.mContext, OverviewColumnsAdapterClick(component)
        )
    }
}
