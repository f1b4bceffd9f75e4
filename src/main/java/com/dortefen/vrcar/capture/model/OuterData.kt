/*
 * Builds the outer-scene JSON from the camera id, the per-type shooting info and the list of
 * points. Each point yields an "anchorInfo" entry keyed by its id and is also grouped by its index
 * under "anchors.eyelevel", keyed by that index as text. The "types" section is always written,
 * while "anchorInfo" and "anchors" are added only when the point list is non-empty.
 */
package com.dortefen.vrcar.capture.model

import com.dortefen.vrcar.capture.database.PointEntity
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

data class OuterData(
    val camera: String,
    val infoWithTypes: List<OuterInfoWithType>,//各拍摄类型的起始角度、标题和图片
    val anchors: List<PointEntity> //外景所包含的所有点位
) {
    fun toJson(): JSONObject {
        val anchorInfo = JSONObject()
        val anchors = JSONObject()
        val anchorMap = hashMapOf<Int, ArrayList<PointEntity>>()

        for (anchor in this.anchors) {
            val id = anchor.id
            val info = JSONObject()
            info.put("type", anchor.priority.toString())

            val content = JSONObject(anchor.content)
            val anchorData = JSONObject()
            // Unlike the inner scene the index is used as-is, so index 0 gives "outer/eyelevel/0".
            anchorData.put("router", "outer/eyelevel/${anchor.index}")

            val cardData = JSONObject()
            val detail = JSONObject()
            detail.put("name", anchor.anchorName)
            detail.put("showType", content.opt("showType"))
            detail.put(
                "time",
                (anchor.timestamp / 1000f).roundToInt()
            )
            detail.put("pictures", content.optJSONArray("pictures"))
            detail.put("tag", "")
            detail.put("desc", "")
            cardData.put("detail", detail)

            val cardInfo = JSONObject()
            cardInfo.put("subTitle", content.opt("subTitle"))
            // optString yields an empty string when content has no thumbnail, so this key is
            // always present, while subTitle and showType drop out when missing.
            cardInfo.put("thumbnail", content.optString("thumbnail"))
            cardInfo.put("name", anchor.anchorName)
            cardInfo.put("showType", content.opt("showType"))
            cardInfo.put("tag", "")
            cardData.put("card", cardInfo)


            // The card data is stored as a JSON string, not a nested object.
            anchorData.put("data", cardData.toString())
            info.put("info", anchorData)
            anchorInfo.put(id, info)

            // Points sharing an index are grouped in their original order, e.g. two points with
            // index 2 both land under key "2".
            if (anchorMap[anchor.index] == null) {
                anchorMap[anchor.index] = arrayListOf(anchor)
            } else {
                anchorMap[anchor.index]?.add(anchor)
            }
        }
        val eyelevelJson = JSONObject()
        anchorMap.keys.forEach { key ->
            val array = JSONArray()
            anchorMap[key]?.forEach { item ->
                val jsonObject = JSONObject()
                jsonObject.put("id", item.id)
                jsonObject.put("position", JSONObject(item.position))
                array.put(jsonObject)
            }
            eyelevelJson.put(key.toString(), array)
        }
        anchors.put("eyelevel", eyelevelJson)

        val outerData = JSONObject().apply {
            put("camera", camera)

            val types = JSONObject()
            infoWithTypes.forEach { t ->
                val type = t.type
                val typeObj = JSONObject()
                typeObj.put("start_angle", t.startAngle)
                typeObj.put("title", t.title)
                typeObj.put("pics", JSONArray(t.pics))
                // A later entry with the same type replaces an earlier one.
                types.put(type, typeObj)
            }
            put("types", types)


            if (this@OuterData.anchors.isNotEmpty()) {
                put("anchorInfo", anchorInfo)
                put("anchors", anchors)

            }
        }

        return outerData
    }

    override fun toString(): String {
        return "Outer(camera=$camera, infoWithTypes=$infoWithTypes, anchors=$anchors)"
    }
}
