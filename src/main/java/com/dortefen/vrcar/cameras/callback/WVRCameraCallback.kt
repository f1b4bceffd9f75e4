package com.dortefen.vrcar.cameras.callback

import android.graphics.Bitmap

import com.dortefen.vrcar.cameras.WVRCameraStatus
import com.dortefen.vrcar.cameras.info.WVRCameraInfo

/**
 * Callback for VR camera setup and live frames; cameraInfo and bitmap may be null.
 */
interface WVRCameraCallback {

    /**
     * vr相机初始化结果
     *
     * @param status 码值
     * @param cameraInfo vr相机信息
     */
    fun onInitResult(status: WVRCameraStatus, cameraInfo: WVRCameraInfo?)

    /**
     * 实时预览回调
     *
     * @param bitmap 几何矫正后，盲区补点、接边处理的帧
     * @param status 码值
     */
    fun onLivePreview(bitmap: Bitmap?, status: WVRCameraStatus)
}
