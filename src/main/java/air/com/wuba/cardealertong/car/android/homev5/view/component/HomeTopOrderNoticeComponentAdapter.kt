/*
 * Builds the order-notice list adapter for its component and links the adapter's phone-fetch
 * callback back to that component, so that a successful phone fetch triggers a new clue-data
 * request.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.car.android.homev5.view.adapter.HomeTopOrderNoticeAdapter

import car.wuba.saas.crm.common.GetRealPhoneClickListener

import kotlin.jvm.internal.Lambda

internal class HomeTopOrderNoticeComponentAdapter(private val component: HomeTopOrderNoticeComponent) : Lambda<HomeTopOrderNoticeAdapter>(0), Function0<HomeTopOrderNoticeAdapter> {
    override fun invoke(): HomeTopOrderNoticeAdapter {
        val adapter= HomeTopOrderNoticeAdapter(component.mContext)
        // component.bean is read when the callback fires, not when the adapter is built, so the
        // request uses whatever bean the component holds at that moment.
        adapter.setGetPhoneCallback(object : GetRealPhoneClickListener.GetPhoneCallback {
            override fun getPhoneSuccess() {
                component.requestClueData(component.bean)
            }

        })
        return adapter
    }

}
