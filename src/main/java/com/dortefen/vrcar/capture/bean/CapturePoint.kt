/*
 * Models one interior capture point keyed by index, with position, optional camera pose and flag
 * bits; isComplete combines the active, support and flag checks, and equality uses only index.
 */
package com.dortefen.vrcar.capture.bean

import com.dortefen.vrcar.capture.geometry.Position3D
import com.dortefen.vrcar.capture.outer.core.CameraPose

open class CapturePoint(val index: Int, var position: Position3D) {

    var isActive: Boolean = false
    var calibration: CameraPose? = null
    /**
     * e.g. index 2 gives /inner/2.jpg.
     */
    var path: String = "/inner/${index}.jpg"
    var flags: Int = 0
    val upVector: Position3D = Position3D(0f, -1f, 0f)
    var children: List<CapturePoint>? = null

    // 没有姿态数据，或 pitch 与 roll 都为 0 时视为未校准
    fun isUncalibrated(): Boolean {
        val _calibration = calibration
        // Reads a local copy for the null smart cast; a pose with any nonzero pitch or roll counts
        // as calibrated.
        return _calibration == null || _calibration.pitch == 0f && _calibration.roll == 0f
    }

    fun isSupported(): Boolean {
        return true
    }

    fun isComplete(): Boolean {
        if (!isActive) return false
        return if (!isSupported() || !hasValidFlags()) {
            false
        } else true
    }

    // 未校准时，需要标志位 0x2 才算有效
    fun hasValidFlags(): Boolean {
        return if (!isUncalibrated()) {
            true
        } else (flags and 0x2) == 0x2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as CapturePoint
        return index == other.index
    }

    override fun hashCode(): Int {
        return index.hashCode()
    }

}
