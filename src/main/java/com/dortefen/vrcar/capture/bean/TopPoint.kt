/*
 * Point 4 at (0, 0, 1); with useChildren it holds one childless Mid point.
 */
package com.dortefen.vrcar.capture.bean

import com.dortefen.vrcar.capture.geometry.Position3D

internal class TopPoint(useChildren: Boolean = false) :
    CapturePoint(4, Position3D(0f, 0f, 1f)) {

    init {
        if (useChildren) {
            children = listOf(MidPoint())
        }
    }

}
