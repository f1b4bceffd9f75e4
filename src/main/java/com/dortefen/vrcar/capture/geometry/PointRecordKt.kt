/*
 * Converts a stored point entity into a PointRecord by parsing its position and content JSON
 * strings. Both functions share the picture and thumbnail parsing and copy the other fields
 * unchanged; they differ only in the position object, three-dimensional in one and planar in the
 * other.
 */
package com.dortefen.vrcar.capture.geometry

import com.dortefen.vrcar.capture.database.PointEntity
import org.json.JSONObject

/**
 * 转换为一个 PointRecord 对象
 */
fun PointEntity.toPointRecord(): PointRecord {
    // The JSONObject constructor throws JSONException if position or content is not valid JSON.
    val positionJSONObject = JSONObject(position)
    val contentJsonObject = JSONObject(content)

    // 解析 JSON 到 data 对象中
    val picturePaths = ArrayList<String>()
    // optJSONArray returns null when "pictures" is absent, so the next line treats content that
    // has no picture list as having no pictures.
    val picturesArray = contentJsonObject.optJSONArray("pictures")
    val length = picturesArray?.length() ?: 0
    if (length > 0) {
        for (i in 0 until length) {
            picturePaths.add(picturesArray.getString(i))
        }
    }
    // x and y use getString, which throws when the key is missing; z uses optString, so a missing
    // key raises no JSONException but its text must still parse with toFloat. E.g.
    // {"x":"1.5","y":"2","z":"0.5"} gives (1.5, 2.0, 0.5).
    return PointRecord(
        id = id,
        carId = carId,
        index = index,
        position = position,
        positionObj = Position3D(
            x = positionJSONObject.getString("x").toFloat(),
            y = positionJSONObject.getString("y").toFloat(),
            z = positionJSONObject.optString("z").toFloat()
        ),
        pointType = pointType,
        priority = priority,
        anchorName = anchorName,
        content = content,
        contentObj = PointContent(pictures = picturePaths, thumbnail = contentJsonObject.optString("thumbnail")),
        timestamp = timestamp
    )
}

/**
 * 转换为一个使用平面坐标的 PointRecord 对象
 */
fun PointEntity.toPlanarPointRecord(): PointRecord {
    val positionJSONObject = JSONObject(position)
    val contentJsonObject = JSONObject(content)

    // 解析 JSON 到 data 对象中
    val picturePaths = ArrayList<String>()
    val picturesArray = contentJsonObject.optJSONArray("pictures")
    val length = picturesArray?.length() ?: 0
    if (length > 0) {
        for (i in 0 until length) {
            picturePaths.add(picturesArray.getString(i))
        }
    }
    // Only x and y are read, so any z in the JSON is ignored; the same example gives (1.5, 2.0).
    return PointRecord(
        id = id,
        carId = carId,
        index = index,
        position = position,
        positionObj = FloatPoint(
            positionJSONObject.getString("x").toFloat(),
            positionJSONObject.getString("y").toFloat(),
        ),
        pointType = pointType,
        priority = priority,
        anchorName = anchorName,
        content = content,
        contentObj = PointContent(pictures = picturePaths, thumbnail = contentJsonObject.optString("thumbnail")),
        timestamp = timestamp
    )
}
