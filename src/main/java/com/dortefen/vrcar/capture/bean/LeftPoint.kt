/*
 * Point 1 at (-0.5, 0, -1); with useChildren it holds childless Center and Mid points.
 */
package com.dortefen.vrcar.capture.bean

import com.dortefen.vrcar.capture.geometry.Position3D

internal class LeftPoint(useChildren: Boolean = false) :
    CapturePoint(1, Position3D(-0.5f, 0f, -1f)) {

    init {
        if (useChildren) {
            children = listOf(CenterPoint(), MidPoint())
        }
    }

}
