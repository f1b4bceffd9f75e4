package car.wuba.saas.stock.model

import car.wuba.saas.baseRes.BaseResult

/**
 * The vehicle detection record of a car on stock: its check state, remark and pictures.
 */
class VehicleDetectionBean {

    /**
     * One picture: networkPath once uploaded, localPath while only picked on the device; the
     * local file is shown when there is one, an empty path when it has neither.
     */
    class DetectionImageBean(val networkPath: String?, val localPath: String?) {
        val displayPath: String
            get() = localPath ?: networkPath ?: ""
    }

    /**
     * The answer of the detection query; pic holds the picture URLs joined by "|".
     */
    class DetectionResponseBean : BaseResult() {
        var respData: RespData? = null

        class RespData {
            var checkState: String? = null
            var remark: String? = null
            var pic: String? = null
        }
    }
}
