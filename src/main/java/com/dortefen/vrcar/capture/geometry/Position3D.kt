/*
 * Adds a mutable z to the planar point, with direction and JSON helpers.
 */
package com.dortefen.vrcar.capture.geometry

import org.json.JSONObject
import kotlin.math.sqrt

class Position3D(x: Float, y: Float, var z: Float) : FloatPoint(x, y) {

    fun directionTo(position: Position3D): Position3D {
        val x = x - position.x
        val y = y - position.y
        val z = z - position.z
        // Normalises this minus the argument: (3,0,4) from the origin gives (0.6,0,0.8); identical
        // points give NaN.
        val t = sqrt((x * x + y * y + z * z).toDouble())
        return Position3D((x / t).toFloat(), (y / t).toFloat(), (z / t).toFloat())
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("x", x)
        json.put("y", y)
        json.put("z", z)
        return json
    }
}
