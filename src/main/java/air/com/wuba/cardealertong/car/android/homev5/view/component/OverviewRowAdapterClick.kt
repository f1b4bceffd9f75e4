package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager

/**
 * Click action for the row overview that reads component.clickUrl at click time and opens it
 * through CSTJMPManager.
 */
private class OverviewRowAdapterClick(private val component: HomeDataOverviewComponent) : () -> Unit {
    override fun invoke() {
        CSTJMPManager.executeCommonJump(component.clickUrl)
    }
}
