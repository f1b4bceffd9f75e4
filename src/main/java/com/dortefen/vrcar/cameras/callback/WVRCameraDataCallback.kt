package com.dortefen.vrcar.cameras.callback

import com.dortefen.vrcar.cameras.WVRCameraStatus

/**
 * Returns camera data as JSON, with status telling whether it succeeded.
 */
interface WVRCameraDataCallback {

    /**
     * @param jsonData 数据
     * @param status 数据回调是否成功
     */
    fun callback(jsonData: String, status: WVRCameraStatus)
}
