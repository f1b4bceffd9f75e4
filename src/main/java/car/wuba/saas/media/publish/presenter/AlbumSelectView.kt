/*
 * View contract extending BaseView that hands its title TextView to callers.
 */
package car.wuba.saas.media.publish.presenter

import android.widget.TextView

import car.wuba.saas.baseRes.BaseView

interface AlbumSelectView : BaseView {
    fun getTitleView(): TextView


}
