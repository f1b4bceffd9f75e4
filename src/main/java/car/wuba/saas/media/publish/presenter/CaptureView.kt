/*
 * View contract extending BaseView that exposes a FragmentActivity, which may be null.
 */
package car.wuba.saas.media.publish.presenter

import androidx.fragment.app.FragmentActivity

import car.wuba.saas.baseRes.BaseView

interface CaptureView : BaseView {

    fun getAc(): FragmentActivity?


}
