package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.car.android.homev5.view.adapter.HomeTopNumbersAdapter

/**
 * Builds a new HomeTopNumbersAdapter from the mContext of a HomeTop7DaysDataComponent each time it
 * is invoked, without keeping the instance.
 */
private class SevenDaysAdapterFactory(private val component: HomeTop7DaysDataComponent) : () -> HomeTopNumbersAdapter {
    override fun invoke(): HomeTopNumbersAdapter {
        return HomeTopNumbersAdapter(component.mContext)
    }
}
