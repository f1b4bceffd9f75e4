package air.com.wuba.cardealertong.car.android.homev5.view.component

/**
 * Builds a new BuyoutPriceAdapter with the component's mContext on each call, without caching it.
 */
private class BuyoutPriceAdapterFactory(
    private val component: HomeBuyoutPriceComponent) : () -> BuyoutPriceAdapter {
    override fun invoke(): BuyoutPriceAdapter {
        return BuyoutPriceAdapter(component.mContext)
    }
}
