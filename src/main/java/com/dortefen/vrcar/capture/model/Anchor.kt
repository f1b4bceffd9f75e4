/*
 * Holds an anchor's id, position and optional resource id, and serializes only id and position,
 * leaving resId out of the JSON.
 */
package com.dortefen.vrcar.capture.model

import com.dortefen.vrcar.capture.geometry.Position3D
import org.json.JSONObject

data class Anchor(
    val id: String,//唯一标识
    val position: Position3D,//位置
    val resId: Int? = null,//资源ID
) {
    fun toJson() =
        JSONObject().apply {
            put("id", id)
            put("position", position.toJson())
        }


}
