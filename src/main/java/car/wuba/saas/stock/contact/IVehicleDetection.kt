/*
 * Vehicle detection view contract: a caller toggles loading and save state, fills the view from
 * response data and binds an adapter, then reads the check state and remark strings back.
 */
package car.wuba.saas.stock.contact

import car.wuba.saas.stock.adapter.VehicleDetectionAdapter
import car.wuba.saas.stock.model.VehicleDetectionBean

interface IVehicleDetection {

    fun setLoading(isLoading: Boolean)

    fun showErrorMsg(errorMsg: String?)

    fun backfillView(data: VehicleDetectionBean.DetectionResponseBean.RespData)

    fun setSaveEnabled(enabled: Boolean)

    fun getCheckState(): String

    fun getRemark(): String

    fun showSuccessMsg(successMsg: String?)

    fun bindAdapter(adapter: VehicleDetectionAdapter)
}
