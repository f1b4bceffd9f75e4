/*
 * Converts a car capture record between its in-memory CarCaptureInfo form and a CaptureEntity
 * whose carInfo holds one JSON string, and between that entity and an outer JSON envelope with
 * car_id, car_info and localID. toCarEntity writes option fields, the outer, inner and audio point
 * arrays and bookkeeping values, and parseFromCarEntity reads the same keys back, using defaults
 * where a key is missing. parseFromCarJson and toCarInfoJson wrap those two for the envelope.
 * While parsing, the addOuterPoint and addInnerPoint extensions place points by ascending index,
 * and stampTimes sets the creation and update times.
 */
package com.dortefen.vrcar.capture.database

import com.dortefen.vrcar.capture.InnerType
import com.dortefen.vrcar.capture.Option
import com.dortefen.vrcar.capture.bean.AudioAnchorPoint
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.bean.InnerPointFactory
import com.dortefen.vrcar.capture.bean.OuterPoint
import com.dortefen.vrcar.capture.outer.core.CameraPose
import com.dortefen.vrcar.capture.utils.CarLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * 车辆采集数据（[CarCaptureInfo]）与数据库CaptureEntity的编解码
 */
object CarCaptureInfoCodec {

    /**
     * Any exception while parsing is logged and turned into a null result. This covers malformed
     * JSON, and also an array entry that is not an object, because optJSONObject then gives null
     * and the following value.opt call throws.
     */
    fun parseFromCarEntity(carEntity: CaptureEntity): CarCaptureInfo? {
        try {
            val carInfo = JSONObject(carEntity.carInfo)
            // A missing or unknown inner_type falls back to POINT_3. For example, toCarEntity
            // writes 0 when innerType is null, and 0 reads back here as POINT_3.
            val innerType = when (carInfo.optInt("inner_type")) {
                InnerType.POINT_2.value -> InnerType.POINT_2
                InnerType.POINT_3.value -> InnerType.POINT_3
                InnerType.POINT_4.value -> InnerType.POINT_4
                else -> InnerType.POINT_3
            }
            val outerType = carInfo.optInt("outer_type")
            val option = Option(carEntity.carId).apply {
                this.innerType = innerType
                this.outType = outerType
                carName = carInfo.optString("name")
                carDesc = carInfo.optString("desc")
                startAngle = carInfo.optInt("start_angle")
                editAnchor = carInfo.optBoolean("editAnchor",false)

            }
            val ret = CarCaptureInfo(carEntity.carId, option).apply {
                outerPitchAngle = carInfo.optInt("outer_pitch_angle")
                pageIndex = carInfo.optInt("page_index",0)
            }
            // 外拍信息
            carInfo.optJSONArray("outer")?.apply {
                val size = this.length()
                if (size > 0) {
                    for (i in 0 until size) {
                        val value = this.optJSONObject(i)
                        // Entries with a missing or negative index are skipped, so an empty object
                        // {} reads as -1 and is dropped.
                        val index = value.optInt("index", -1)
                        if (index >= 0) {
                            ret.addOuterPoint(OuterPoint(index))
                        }
                    }
                }
            }
            // 内拍信息
            carInfo.optJSONArray("inner")?.apply {
                val size = this.length()
                if (size > 0) {
                    for (i in 0 until size) {
                        val value = this.optJSONObject(i)
                        // Unlike outer points, the index is not filtered here, so -1 from a
                        // missing key still reaches InnerPointFactory.create.
                        val index = value.optInt("index", -1)
                        val calibration = CameraPose().apply {
                            yaw = value.optDouble("yaw", 0.0).toFloat()
                            pitch = value.optDouble("pitch", 0.0).toFloat()
                            roll = value.optDouble("roll", 0.0).toFloat()
                        }
                        val capturePoint = InnerPointFactory.create(index).apply {
                            // upVector is only overwritten when tripodVector is present, and
                            // missing coordinates default to (0, -1, 0). That is the same vector
                            // toCarEntity leaves out, so an omitted vector and a default one read
                            // back alike.
                            value.optJSONObject("tripodVector")?.run {
                                this@apply.upVector.apply {
                                    x = optDouble("x", 0.0).toFloat()
                                    y = optDouble("y", -1.0).toFloat()
                                    z = optDouble("z", 0.0).toFloat()
                                }
                            }
                            flags = value.optInt("user_mark")
                            this.calibration = calibration
                            // Every inner point restored from storage is marked active, whatever
                            // its state was when saved.
                            isActive = true
                        }
                        ret.addInnerPoint(capturePoint)
                    }
                }
            }
            // 语音标记信息
            carInfo.optJSONArray("audio")?.apply {
                val size = this.length()
                if (size > 0) {
                    for (i in 0 until size) {
                        val value = this.optJSONObject(i)
                        val id = value.optString("id")
                        val name = value.optString("name")
                        ret.addAudioPoint(AudioAnchorPoint(id, name).apply {
                            duration = value.optLong("duration")
                            start = value.optInt("start")
                            end = value.optInt("end")
                        })
                    }
                }
            }
            // Missing numeric keys read as 0 and missing strings as an empty string, so older
            // records without these keys still parse.
            ret.innerCamera = carInfo.optString("inner_camera")
            ret.dbVersion = carInfo.optInt("version")
            ret.uploadResult = carInfo.optInt("upload_result")
            ret.uploadResourceId = carInfo.optLong("upload_resource_id", 0L)
            ret.createTime = carInfo.optLong("create_time", 0L)
            ret.updateTime = carInfo.optLong("update_time", 0L)
            ret.vrCarCid = carInfo.optString("vrcar_cid", "")
            // car_id from the JSON is assigned after construction, so the stored value is what
            // ret.carId holds once parsing returns.
            ret.carId = carInfo.optString("car_id", "")
            ret.inEditAnchor = carInfo.optBoolean("inEditAnchor",false)
            return ret
        } catch (e: Exception) {
            CarLog.errorWithThrowable("parseFromCarEntity", "parse error", e)
        }
        return null
    }

    /**
     * The keys written here must match the ones parseFromCarEntity reads. A null innerType is
     * stored as 0, and null name or desc as an empty string.
     */
    fun toCarEntity(value: CarCaptureInfo): CaptureEntity {
        val carInfo = JSONObject().apply{
            put("name", value.option.carName ?: "")
            put("desc", value.option.carDesc ?: "")
            put("inner_type", value.option.innerType?.value ?: 0)
            put("outer_type", value.option.outType)
            put("start_angle", value.option.startAngle)
            put("page_index", value.pageIndex)
            put("outer_pitch_angle", value.outerPitchAngle)
            put("editAnchor",value.option.editAnchor)
            put("inEditAnchor",value.inEditAnchor)
            val outerList = JSONArray()
            value.outer.forEach {
                val point = JSONObject().apply {
                    put("index", it.index)
                }
                outerList.put(point)
            }
            put("outer", outerList)
            put("inner_camera", value.innerCamera)
            val innerList = JSONArray()
            value.inner.forEach {
                val point = JSONObject().apply{
                    put("index", it.index)
                    // A point without calibration is stored with yaw, pitch and roll of 0.0, which
                    // parses back as a zero CameraPose rather than null.
                    put("yaw", it.calibration?.yaw ?: 0.0)
                    put("pitch", it.calibration?.pitch ?: 0.0)
                    put("roll", it.calibration?.roll ?: 0.0)
                    put("user_mark", it.flags)
                    it.upVector.let { v ->
                        if (v.x != 0f || v.y != -1f || v.z != 0f) {
                            put("tripodVector", v.toJson())
                        }
                    }
                }
                innerList.put(point)
            }
            put("inner", innerList)
            val audioList = JSONArray()
            value.audioAnchor.forEach {
                val point = JSONObject().apply {
                    put("id", it.id)
                    put("name", it.name)
                    put("start", it.start)
                    put("end", it.end)
                    put("duration", it.duration)
                }
                audioList.put(point)
            }
            put("audio", audioList)
            put("version", value.dbVersion)
            put("upload_result", value.uploadResult)
            put("upload_resource_id", value.uploadResourceId)
            put("create_time", value.createTime)
            put("update_time", value.updateTime)
            put("vrcar_cid", value.vrCarCid)
            put("car_id", value.carId)
        }
        // The entity is built from captureId and the serialized JSON text.
        return CaptureEntity(value.captureId,carInfo.toString())
    }

    /**
     * Reads the envelope written by toCarInfoJson and rebuilds a CaptureEntity from car_id,
     * car_info and localID before delegating. If car_info is missing, the JSONObject constructor
     * inside parseFromCarEntity fails, and that method returns null.
     */
    fun parseFromCarJson(json : String): CarCaptureInfo? {
        try {
            val local = JSONObject(json)
            val captureId = local.optString("car_id")
            val carInfoJson = local.optString("car_info")
            val localId = local.optInt("localID")
            val entity = CaptureEntity(captureId, carInfoJson).apply {
                this.localId = localId
            }
            return parseFromCarEntity(entity)
        } catch (e: Exception) {
            CarLog.errorWithThrowable("parseFromCarEntity", "parse error", e)
        }
        return null
    }

    /**
     * Produces the envelope that parseFromCarJson reads. car_info is nested as a JSON string, not
     * as an object, so it is escaped inside the outer JSON.
     */
    fun toCarInfoJson(value: CarCaptureInfo):String {
        val entity = CarCaptureInfoCodec.toCarEntity(value)
        return JSONObject().apply {
            put("car_id", entity.carId)
            put("car_info", entity.carInfo)
            put("localID", entity.localId)
        }.toString()
    }

    // 按index升序插入；已存在相同的点则替换
    fun CarCaptureInfo.addOuterPoint(point: OuterPoint) {
        // A point equal to an existing one, as decided by OuterPoint's equals, replaces it in
        // place and keeps its position.
        val index = this.outer.indexOf(point)
        if (index >= 0) {
            this.outer[index] = point
        } else {
            // The point is inserted before the first point with a larger index, or appended if
            // none is larger. For example, with indices [1, 3, 5], inserting 4 finds 5 at position
            // 2 and gives [1, 3, 4, 5], while inserting 7 appends. The list stays sorted only if
            // it was sorted before.
            var before = -1
            val size = outer.size
            if (size > 0) {
                for (i in 0 until size) {
                    val p = outer[i]
                    if (p.index > point.index) {
                        before = i
                        break
                    }
                }
            }
            if (before >= 0) {
                this.outer.add(before, point)
            } else {
                this.outer.add(point)
            }
        }
    }

    /**
     * Same insert-or-replace logic as addOuterPoint, applied to the inner list and using
     * CapturePoint's equals.
     */
    fun CarCaptureInfo.addInnerPoint(point: CapturePoint) {
        val index = this.inner.indexOf(point)
        if (index >= 0) {
            this.inner[index] = point
        } else {
            var before = -1
            val size = inner.size
            if (size > 0) {
                for (i in 0 until size) {
                    val p = inner[i]
                    if (p.index > point.index) {
                        before = i
                        break
                    }
                }
            }
            if (before >= 0) {
                this.inner.add(before, point)
            } else {
                this.inner.add(point)
            }
        }
    }

    /**
     * The first call on a record whose createTime is 0 sets both times to the same instant. Later
     * calls only move updateTime forward, so createTime is kept once it is set.
     */
    fun CarCaptureInfo.stampTimes() {
        if (this.createTime == 0L) {
            this.createTime = System.currentTimeMillis()
            this.updateTime = this.createTime
        } else {
            this.updateTime = System.currentTimeMillis()
        }
    }
}
