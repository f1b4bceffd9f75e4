package com.dortefen.vrcar.capture.bean

import com.dortefen.vrcar.capture.geometry.Position3D

/**
 * 按内拍点序号创建拍摄点：1 左、2 中、3 中后、4 顶；其它序号为原点处的普通拍摄点
 */
object InnerPointFactory {

    fun create(index: Int): CapturePoint = when (index) {
        1 -> LeftPoint()
        2 -> CenterPoint()
        3 -> MidPoint()
        4 -> TopPoint()
        else -> CapturePoint(index, Position3D(0f, 0f, 0f))
    }
}
