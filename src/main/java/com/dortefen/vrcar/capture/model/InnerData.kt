/*
 * Builds the inner-scene JSON with the camera id, every capture position and one "anchorInfo"
 * object keyed by anchor id. anchorInfoList entries go in first through their own toJson; then
 * each PointEntity in anchorList is expanded into a type and an info block, so a point sharing an
 * id with an AnchorInfo replaces that entry.
 */
package com.dortefen.vrcar.capture.model

import com.dortefen.vrcar.capture.database.PointEntity
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

data class InnerData(
    val camera: String,//相机id
    val positions: List<CapturePosition>, //多个点位
    val anchorInfoList: List<AnchorInfo>, //锚点信息
    val anchorList: List<PointEntity>//锚点列表
) {

    fun toJson() = JSONObject().apply {
        put("camera", camera)

        val positionArray = JSONArray()
        positions.forEach {
            positionArray.put(it.toJson())
        }
        put("positions", positionArray)

        // 由 anchorInfoList 与 anchorList 共同生成 anchorInfo
        val anchorInfoObj = JSONObject()
        anchorInfoList.forEach { anchorInfo ->
            anchorInfoObj.put(anchorInfo.id, anchorInfo.toJson())
        }

        anchorList.forEach { anchor ->//点位信息。
            val anchorId = anchor.id
            val anchorInfoJson = JSONObject()
            anchorInfoJson.put("type", anchor.priority.toString())

            // showType, pictures, subTitle and thumbnail come from the point's content; org.json
            // removes a key when put receives null, so fields missing there are left out.
            val contentJson = JSONObject(anchor.content)
            val infoJson = JSONObject()
            // The route is one-based: index 0 becomes "inner/1".
            infoJson.put("router", "inner/${anchor.index + 1}")

            val dataJson = JSONObject()
            val detailJson = JSONObject()
            detailJson.put("name", anchor.anchorName)
            detailJson.put("showType", contentJson.opt("showType"))
            detailJson.put(
                "time",
                (anchor.timestamp / 1000f).roundToInt()
            )
            detailJson.put("pictures", contentJson.optJSONArray("pictures"))
            detailJson.put(
                "tag", ""
            )
            detailJson.put("desc", "")
            dataJson.put("detail", detailJson)

            val cardJson = JSONObject()
            cardJson.put("subTitle", contentJson.opt("subTitle"))
            cardJson.put("thumbnail", contentJson.opt("thumbnail"))
            cardJson.put("name", anchor.anchorName)
            cardJson.put(
                "showType",
                contentJson.opt("showType")
            )
            cardJson.put("tag", "")
            dataJson.put("card", cardJson)
            // detail and card are stored as a JSON string rather than a nested object, so readers
            // must parse this value a second time.
            infoJson.put("data", dataJson.toString())

            anchorInfoJson.put("info", infoJson)
            anchorInfoObj.put(anchorId, anchorInfoJson)
        }

        put("anchorInfo", anchorInfoObj)


    }

    override fun toString(): String {
        return "Inner(camera=$camera, positions=$positions, anchorInfoList=$anchorInfoList, anchorList=$anchorList)"
    }

}
