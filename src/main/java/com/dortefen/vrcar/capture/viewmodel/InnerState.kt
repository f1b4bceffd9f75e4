/*
 * Holds the mutable interior-capture state that InnerSceneController shares: the points, the
 * current scene and index, and the last cancelled edit.
 */
package com.dortefen.vrcar.capture.viewmodel

import com.dortefen.vrcar.capture.InnerType
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.bean.CapturePoint

data class InnerState(
    val captureInfo: CarCaptureInfo,
    val innerList: ArrayList<CapturePoint>,
    var scene: CaptureStep, // 当前场景
    var index: Int  // 当前点位下标
) {
    var action: EditAction? = null

    /**
     * The index must stay within innerList.
     */
    val currentPoint get() = innerList[index]

    /**
     * Falls back to POINT_3 when the option has no interior type.
     */
    val innerType2 get() = captureInfo.option.innerType ?: InnerType.POINT_3

}
