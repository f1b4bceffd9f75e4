/*
 * Extends the stored point entity with parsed position and content objects kept beside their raw
 * JSON strings.
 */
package com.dortefen.vrcar.capture.geometry

import android.content.Context
import com.dortefen.vrcar.capture.database.PointEntity
import com.dortefen.vrcar.capture.utils.CapturePaths

class PointRecord(
    id: String,
    carId: String,
    index: Int,
    position: String,
    val positionObj: FloatPoint,
    pointType: String,
    priority: Int,
    anchorName: String,
    content: String,
    val contentObj: PointContent,
    timestamp: Long
) : PointEntity(id, carId, index, position, pointType, priority, anchorName, content, timestamp) {

    /**
     * 返回第一张图片的文件路径
     */
    fun getFirstPicturePath(context: Context): String {
        // Requires at least one picture, as it always resolves the first entry of
        // contentObj.pictures.
        return CapturePaths.getImagePath(context, carId, id, contentObj.pictures[0])
    }

}
