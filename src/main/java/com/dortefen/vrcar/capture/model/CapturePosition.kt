/*
 * Describes one capture point and renders it as JSON, nesting angle and tripod vector through
 * Position3D.toJson and the anchors as an array.
 */
package com.dortefen.vrcar.capture.model

import com.dortefen.vrcar.capture.geometry.Position3D
import org.json.JSONArray
import org.json.JSONObject

class CapturePosition(
    val id: String,//点位id
    val title: String,//点位标题
    val path: String, //图片路径
    val angle: Position3D,//角度
    val tripodVector: Position3D,//三脚架指向向量
    val anchor: List<Anchor>, //锚点列表
) {
    fun toJson() = JSONObject().apply {
        put("id", id)
        put("title", title)
        put("path", path)
        put("angle", angle.toJson())
        put("tripodVector", tripodVector.toJson())
        val anchorArray = JSONArray()
        // Anchors keep their list order, and an empty list still writes an empty "anchor" array.
        anchor.forEach {
            anchorArray.put(it.toJson())
        }
        put("anchor", anchorArray)
    }
}
