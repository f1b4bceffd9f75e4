package com.dortefen.vrcar.capture.gledit

import android.opengl.Matrix
import com.dortefen.vrcar.capture.geometry.Position3D
import com.dortefen.vrcar.capture.utils.CarLog

// Rotates the position around the Y axis by the given angle in degrees
fun Position3D.rotateAnchor(toYawAngle: Float) {
    val matrix = FloatArray(16)
    // w is 0, so the vector is only rotated and the translation part of the matrix has no effect.
    val vec = floatArrayOf(x, y, z, 0f)
    CarLog.debug("updateAnchor  $toYawAngle start ${vec.contentToString()}")
    // Positive angles rotate counter-clockwise around +Y, so 90° turns (1,0,0) into (0,0,-1).
    Matrix.setRotateM(matrix, 0, toYawAngle, 0f, 1f, 0f)
    val result = FloatArray(4)
    Matrix.multiplyMV(result, 0, matrix, 0, vec, 0)
    CarLog.debug("updateAnchor end ${result.contentToString()}")
    x = result[0]
    y = result[1]
    z = result[2]
}
