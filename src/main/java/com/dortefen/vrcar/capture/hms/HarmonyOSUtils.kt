/*
 * Reports whether the first camera that CameraKit lists can zoom below 1x. It reads that camera's
 * supported modes, keeps mode 3 when it is listed or falls back to mode 1, then fetches that
 * mode's characteristics and tests the first supported zoom value. Any missing piece, such as no
 * CameraKit instance, no camera ids, no modes or no characteristics, gives false, and any
 * exception is logged and also gives false.
 */
package com.dortefen.vrcar.capture.hms

import android.content.Context
import com.huawei.camera.camerakit.CameraKit
import com.dortefen.vrcar.capture.utils.CarLog

object HarmonyOSUtils {
    /**
     * 当前设备是否支持广角拍摄
     * @param context Context
     * @return true-支持， false-不支持
     */
    fun isSupportWideAngle(context: Context): Boolean {
        return try {
            val mCameraKit: CameraKit? = CameraKit.getInstance(context.applicationContext)
            if (mCameraKit == null) {
                false
            } else {
                // Only the first listed camera id is inspected here and below.
                val cameraIdList = mCameraKit.cameraIdList
                if (cameraIdList.isNullOrEmpty()) {
                    false
                } else {
                    val supportedModes =
                        mCameraKit.getSupportedModes(cameraIdList[0])
                    if (supportedModes == null || supportedModes.isEmpty()) {
                        false
                    } else {
                        // 3: 广角模式, 1: 普通模式
                        var createMode = 3
                        // The check passes when mode 3 or mode 1 is listed: modes [1] passes and
                        // the inner check switches createMode to 1, while modes [2] returns false.
                        if (supportedModes.any { matchesWideAngleMode(createMode, it) }
                            || supportedModes.any { isNormalMode(it) }) {
                            if (supportedModes.none { matchesRequestedMode(createMode, it) }) {
                                CarLog.error("HarmonyOSUtils isSupportWideAngle, createMode error (Current mode is not supported in this device! set mode normal! ! !)")
                                createMode = 1
                            }
                            // The elvis return leaves the whole function with false, not just this
                            // expression.
                            val modeCharacteristics =
                                mCameraKit.getModeCharacteristics(cameraIdList[0], createMode)
                                    ?: return false
                            val supportedZoom: FloatArray? =
                                modeCharacteristics.supportedZoom
                            // Only the first zoom entry is checked: [0.6, 10.0] gives true, while
                            // [1.0, 10.0] gives false.
                            supportedZoom != null && supportedZoom.isNotEmpty() && supportedZoom[0] < 1.0f
                        } else {
                            false
                        }
                    }
                }
            }
        } catch (e: Exception) {
            CarLog.error("HarmonyOSUtils isSupportWideAngle Exception(msg = ${e.message})")
            false
        }
    }

    /**
     * A plain equality test; matchesRequestedMode below has the same body.
     */
    private fun matchesWideAngleMode(mode: Int, requestedMode: Int): Boolean {
        return requestedMode == mode
    }

    private fun isNormalMode(requestedMode: Int): Boolean {
        return requestedMode == 1
    }

    private fun matchesRequestedMode(mode: Int, requestedMode: Int): Boolean {
        return requestedMode == mode
    }
}
