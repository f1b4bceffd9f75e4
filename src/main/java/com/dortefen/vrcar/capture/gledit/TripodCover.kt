/*
 * Builds the tripod-cover sprite for a capture point. Its anchor points along the point's own up
 * vector, or along a direction computed from the point's calibration. It is drawn with one of two
 * mipmap images.
 */
package com.dortefen.vrcar.capture.gledit

import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.geometry.Position3D
import com.dortefen.vrcar.capture.model.Anchor
import com.dortefen.vrcar.capture.opengl.AnchorSprite
import com.dortefen.vrcar.capture.opengl.GlUtils

object TripodCover {
    fun createCover(point: CapturePoint, isForDirectionSelection: Boolean = false): AnchorSprite {
        val selfUpVector = point.upVector

        val calibration = point.calibration
        val calibrationRoll = calibration?.roll ?: 0f
        val calibrationPitch = calibration?.pitch ?: 0f
        val calibrationYaw = calibration?.yaw ?: 0f

        // Yaw alone does not count: roll 0, pitch 0 and yaw 30 keep the point's own up vector.
        val hasCalibration = calibrationRoll != 0f || calibrationPitch != 0f

        // The null check smart-casts calibration to non-null inside the else branch, which passes
        // it to computeOrientation.
        val upVector = if (!hasCalibration || calibration == null) {
            Position3D(selfUpVector.x, selfUpVector.y, selfUpVector.z)
        } else {

            val enRoll = GlUtils.computeOrientation(calibration)
            // The calibration yaw is added to the computed yaw before GlUtils turns the rotation
            // into a direction.
            val rotation = Position3D(
                enRoll.pitch,
                enRoll.yaw + calibrationYaw,
                enRoll.roll
            )


            GlUtils.getDirection(rotation)

        }


        // The edit image is used only when the point is uncalibrated and the cover is not for
        // direction selection.
        val drawableRes = if (isForDirectionSelection || !point.isUncalibrated()) {
            R.mipmap.vr_tripod_cover
        } else {
            R.mipmap.vr_tripod_cover_edit
        }


        val cover = AnchorSprite(

            Anchor(
                "anchor",
                upVector
            ),
            drawableRes
        )

        return cover
    }
}
