/*
 * CRM detail screen contract: it toggles drawers and popups, renders detail data that may be null,
 * exposes the ignore checkboxes and shows errors.
 */
package car.wuba.saas.crm.interfaces

import android.widget.CheckBox
import car.wuba.saas.crm.model.CRMDetailBean

interface ICRMDetail {
    fun changeBuyRequirementDrawer()

    fun popupMore()

    fun popupIgnore()

    fun hideHadoop()

    fun updateView(data: CRMDetailBean.DataBean?)

    fun getIgnoreCheckBoxes(): List<CheckBox>

    fun showErrorMsg(errorMsg: String?)
}
