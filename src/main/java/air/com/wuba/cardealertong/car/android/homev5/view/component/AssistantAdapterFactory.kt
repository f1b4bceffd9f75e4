package air.com.wuba.cardealertong.car.android.homev5.view.component

/**
 * Creates a MarketingAssistantAdapter bound to the component's context.
 */
private class AssistantAdapterFactory(private val component: HomeMarketingAssistantComponent) : () -> MarketingAssistantAdapter {
    override fun invoke(): MarketingAssistantAdapter {
        return MarketingAssistantAdapter(component.mContext)
    }
}
