/*
 * Point 2 at (0, 0, -1); with useChildren it holds childless Left and Mid points.
 */
package com.dortefen.vrcar.capture.bean

import com.dortefen.vrcar.capture.geometry.Position3D

internal class CenterPoint(useChildren: Boolean = false) :
    CapturePoint(2, Position3D(0f, 0f, -1f)) {

    init {
        if (useChildren) {
            children = listOf(LeftPoint(), MidPoint())
        }
    }

}
