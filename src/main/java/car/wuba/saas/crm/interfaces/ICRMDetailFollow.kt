/*
 * Follow-up list view: it renders FollowListBean data, which may be null, or shows an error.
 */
package car.wuba.saas.crm.interfaces

import car.wuba.saas.crm.model.FollowListBean

interface ICRMDetailFollow {
    fun updateView(data: FollowListBean?)

    fun showErrorMsg(errorMsg: String?)
}
