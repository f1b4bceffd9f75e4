/*
 * Holds one car outline entry and converts it between JSON and a map keyed "<carType>_<lensType>".
 * decodeOutlines feeds each array element through fromJson into a HashMap. encodeOutlines turns
 * the map back into {"outlines":[...]} using toJson. The lens type is stored as the integer 0 for
 * "normal" and any other value for "wide_angle".
 */
package com.dortefen.vrcar.capture.cache

import com.dortefen.vrcar.capture.utils.CarLog
import org.json.JSONArray
import org.json.JSONObject

class OutlineData: ConfigData("outlines") {

    /** 车型id */
    var carType: Int = -1
    /** 车型描述 */
    var carDesc: String = ""
    /** 配置文件版本 */
    var version: String = ""
    /** 车型状态 */
    var carStatus: Int = -999
    /** 镜头类型：普通镜头、广角镜头 */
    var lensType: String = ""
    /** 文件名 */
    var downloadFileName: String = ""
    /** 内存key */
    var key: String = ""

    companion object Parser2 {

        /**
         * optInt returns 0 for a missing key, so the -1 and -999 defaults are replaced even when
         * fields are absent. For example, {"car_type":12,"lens_type":1} gives key "12_wide_angle".
         */
        fun fromJson(jsonObj: JSONObject): OutlineData {
            val data = OutlineData()
            try {
                data.carType = jsonObj.optInt("car_type")
                data.carDesc = jsonObj.optString("car_desc")
                data.version = jsonObj.optString("version")
                data.carStatus = jsonObj.optInt("car_status")
                // A missing lens_type reads as 0 and so becomes "normal".
                data.lensType = if (jsonObj.optInt("lens_type") == 0) "normal" else "wide_angle"
                data.downloadFileName = jsonObj.optString("file_name")
                data.key = data.carType.toString() + "_" + data.lensType
            } catch (e: Exception) {
                CarLog.debug("OutlineData decode json parse error! ! !(msg = ${e.message})")
            }
            return data
        }

        /**
         * Returns null if building the object throws. Any lensType other than "normal", including
         * "", is written as 1.
         */
        private fun toJson(data: OutlineData): JSONObject? {
            return try {
                val jsonObject = JSONObject()
                jsonObject.put("car_type", data.carType)
                jsonObject.put("car_desc", data.carDesc)
                jsonObject.put("version", data.version)
                jsonObject.put("car_status", data.carStatus)
                jsonObject.put("lens_type", if (data.lensType != "normal") 1 else 0)
                jsonObject
            } catch (e: Exception) {
                CarLog.debug("OutlineData encode json parse error! ! !(msg = ${e.message})")
                null
            }
        }

        /**
         * An empty map gives "" rather than an empty object. Entry order follows HashMap
         * iteration, not the order of insertion.
         */
        fun encodeOutlines(data: HashMap<String, OutlineData>): String {
            return try {
                if (data.isNotEmpty()) {
                    val jsonArray = JSONArray()
                    for ((_, outlineData) in data) {
                        jsonArray.put(toJson(outlineData))
                    }

                    val outlines = JSONObject()
                    outlines.put("outlines", jsonArray)
                    outlines.toString()
                } else {
                    ""
                }
            } catch (e: Exception) {
                CarLog.error("OutlineData updateCache json parse error! ! !(msg = ${e.message})")
                ""
            }
        }

        /**
         * getJSONObject throws on a non-object element. The catch then stops the loop, and entries
         * parsed before that index are kept. A later entry with the same carType and lensType
         * replaces an earlier one.
         */
        fun decodeOutlines(jsonArray: JSONArray): HashMap<String, OutlineData> {
            val outlines: HashMap<String, OutlineData> = HashMap()

            try {
                val len = jsonArray.length()
                if (len > 0) {
                    for (i in 0 until len) {
                        val jsonObj = jsonArray.getJSONObject(i)
                        val outline = fromJson(jsonObj)
                        val key = outline.carType.toString() + "_" + outline.lensType
                        outlines[key] = outline
                    }
                }
            } catch (e: Exception) {
                CarLog.error("OutlineData decodeCache json parse error! ! !(msg = ${e.message})")
            }
            return outlines
        }
    }

    override fun toString(): String {
        return "OutlineData(carType=$carType, carDesc='$carDesc', version='$version', carStatus=$carStatus, lensType='$lensType', downloadFileName='$downloadFileName')"
    }
}
