/*
 * Holds one car capture session: outer shots, interior capture points, audio anchors and upload
 * fields. Readiness follows from the lists: outer needs exactly 16 entries, inner needs the count
 * set by option.innerType with every point complete, and isAllReady needs both. Image paths
 * resolve under the directories for captureId.
 */
package com.dortefen.vrcar.capture.bean

import com.dortefen.vrcar.capture.InnerType
import com.dortefen.vrcar.capture.Option
import com.dortefen.vrcar.capture.outer.core.PhotoSaver
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import java.io.File

class CarCaptureInfo(
    val captureId: String,
    val option: Option
) {

    companion object {

        // 外部拍摄页
        const val PAGE_OUTER = 0

        // 内部拍摄页
        const val PAGE_INNER = 1

        // 预览上传页
        const val PAGE_PREVIEW = 2

    }

    var carId = ""
        internal set

    var createTime = 0L
        internal set

    var updateTime = 0L
        internal set

    internal var pageIndex = 0

    internal var outer = ArrayList<OuterPoint>()
    internal var inner = ArrayList<CapturePoint>()
    internal var audioAnchor = ArrayList<AudioAnchorPoint>()

    var inEditAnchor = false

    internal var dbVersion = 1

    internal var type: String = "wupenghuanpai"

    internal var innerCamera = ""

    internal var uploadResult: Int = 0

    var uploadResourceId: Long = 0
        internal set

    internal var vrCarCid: String = ""

    internal var outerPitchAngle:Int = 0

    fun getOuterCount(): Int {
        return outer.size
    }

    fun getInnerCount(): Int {
        return inner.size
    }

    private fun getOuterRequiredCount(): Int {
        return 16
    }

    private fun getInnerRequiredCount(): Int {
        // POINT_2, POINT_3 and POINT_4 require 2, 3 or 4 points; any other type falls back to 2.
        return when (option.innerType) {
            InnerType.POINT_2 -> 2
            InnerType.POINT_3 -> 3
            InnerType.POINT_4 -> 4
            else -> 2
        }
    }

    /**
     * Returns the first incomplete point in list order, or null when all are complete or the list
     * is empty.
     */
    fun getNextUnReadyInnerPoint(): CapturePoint? {
        inner.forEach { capturePoint ->
            if (!capturePoint.isComplete()) {
                return capturePoint
            }
        }
        return null
    }

    internal fun addAudioPoint(audioPoint: AudioAnchorPoint) {
        // Equality is by id and name, so a matching anchor is removed and the new one appended,
        // moving it to the end.
        val index = audioAnchor.indexOf(audioPoint)
        if (index >= 0) {
            audioAnchor.removeAt(index)
        }
        audioAnchor.add(audioPoint)
    }

    fun isOuterReady(): Boolean {
        return outer.size == getOuterRequiredCount()
    }

    fun isInnerReady(): Boolean {
        // Count is checked first, so any extra point fails.
        if (inner.size != getInnerRequiredCount()) {
            return false
        }
        inner.forEach {
            if (!it.isComplete()) {
                return false
            }
        }
        return true
    }

    fun isUploaded(): Boolean {
        return uploadResult == 1
    }

    fun isAllReady(): Boolean {
        return isOuterReady() and isInnerReady()
    }

    fun getOuterImagePath(position: Int): String {
        val context = CaptureRegistry.appContext ?: return ""
        val file = File(CapturePaths.getOuterPathOrEmpty(context, captureId))
        // Position is 1-based here and passed as position - 1; returns an empty string when no app
        // context is registered.
        return PhotoSaver.indexedJpgFile(file, position - 1).path
    }

    fun getInnerImagePath(position: Int): String {
        val context = CaptureRegistry.appContext ?: return ""
        // Unlike the outer path, position is used as is: position 2 gives 2.jpg.
        return File(CapturePaths.getInnerPathOrEmpty(context, captureId), "$position.jpg").path
    }

}
