package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager

/**
 * Click action that reads component.clickUrl when the click fires, not at construction, then opens
 * it through CSTJMPManager.
 */
private class OverviewAdapterClick(private val component: HomeDataOverviewComponent) :
    () -> Unit {
    override fun invoke() {
        CSTJMPManager.executeCommonJump(component.clickUrl)
    }
}
