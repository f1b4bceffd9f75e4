package air.com.wuba.cardealertong.car.android.homev5.view.component

/**
 * Makes a fresh CarBazaarAdapter from the component's mContext on each invocation.
 */
private class CarBazaarAdapterFactory(private val component: HomeCarBazaarComponent) : () -> CarBazaarAdapter {
    override fun invoke(): CarBazaarAdapter {
        return CarBazaarAdapter(component.mContext)
    }
}
