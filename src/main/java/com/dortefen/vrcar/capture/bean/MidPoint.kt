/*
 * Point 3 at the origin; with useChildren it holds childless Left, Center and Top points.
 */
package com.dortefen.vrcar.capture.bean

import com.dortefen.vrcar.capture.geometry.Position3D

internal class MidPoint(useChildren: Boolean = false) :
    CapturePoint(3, Position3D(0f, 0f, 0f)) {

    init {
        if (useChildren) {
            children = listOf(LeftPoint(), CenterPoint(), TopPoint())
        }
    }

}
