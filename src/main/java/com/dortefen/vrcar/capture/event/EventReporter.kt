/*
 * Sends analytics events for the car-capture flow. Each public report method picks a fixed numeric
 * event id and an optional map of string parameters, then hands both, with the capture info, to
 * sendEvent. sendEvent creates the shared analysis client on first use from the context held by
 * CaptureRegistry, adds the common fields through fillCommonParams, and calls trackEvent. The
 * client sits in one volatile field that only initClient writes, under the object's lock, and once
 * it is set it is never replaced. Events are dropped, with at most a log line, when the info is
 * null or no client can be built; the statusCode helpers turn an UploadStatus into the status
 * string that reportStatusChange can carry.
 */
package com.dortefen.vrcar.capture.event

import android.content.Context
import com.dortefen.vrcar.capture.UploadStatus
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.wmda.analysis.DataAnalysisApi
import com.dortefen.wmda.analysis.api.IDataAnalysisClient

object EventReporter {
    // callers reach the object as EventReporter.instance
    val instance: EventReporter get() = this

    /**
     * Volatile so that the unlocked null check in sendEvent sees a client that initClient set on
     * another thread.
     */
    @Volatile
    private var analysisClient: IDataAnalysisClient? = null

    /**
     * The lock plus the inner null check mean that two threads arriving together create only one
     * client. A null context leaves the field null, so the next sendEvent tries again; the client
     * is built from the application context, not from the one passed in.
     */
    @Synchronized
    private fun initClient(context: Context?) {
        if (analysisClient == null) {
            if (context == null)
                return
            analysisClient = DataAnalysisApi.create(context.applicationContext, "YOUR_WMDA_APP_ID", "YOUR_WMDA_APP_KEY")
        }
    }

    fun reportCaptureEnd(captureInfo: CarCaptureInfo) {
        sendEvent(104, captureInfo, null)
    }

    //拍摄开始
    fun reportCaptureBegin(captureInfo: CarCaptureInfo) {
        sendEvent(103, captureInfo, null)
    }

    //拍摄中断
    fun reportCaptureAbort(captureInfo: CarCaptureInfo) {
        sendEvent(105, captureInfo, null)
    }

    fun reportPreviewOpen(info: CarCaptureInfo?) {
        sendEvent(301, info, null)
    }

    fun reportCaptureInit(captureInfo: CarCaptureInfo) {
        // An empty map here ends up the same as passing null, because sendEvent swaps null for a
        // new map anyway.
        sendEvent(4, captureInfo, HashMap())
    }

    fun reportGalleryIndex(info: CarCaptureInfo?, i: Int) {
        // The index goes out as a decimal string, so i = 3 is sent as "index" -> "3"; the other
        // index-carrying methods below encode it the same way.
        sendEvent(306, info, hashMapOf(Pair("index", i.toString())))
    }

    fun reportCaptureSave(captureInfo: CarCaptureInfo) {
        sendEvent(3, captureInfo, HashMap())
    }

    fun reportCaptureResume(captureInfo: CarCaptureInfo) {
        sendEvent(204, captureInfo, null)
    }

    fun reportCaptureStart(captureInfo: CarCaptureInfo) {
        sendEvent(2, captureInfo, HashMap())
    }

    fun reportCaptureConfirm(captureInfo: CarCaptureInfo) {
        sendEvent(206, captureInfo, null)
    }

    fun reportShotIndex(captureInfo: CarCaptureInfo, i: Int) {
        sendEvent(11, captureInfo, hashMapOf(Pair("index", i.toString())))
    }

    fun reportCarName(captureInfo: CarCaptureInfo) {
        // Null name or description become empty strings, so both keys are present on every event
        // of this kind.
        val name = captureInfo.option.carName ?: ""
        val desc = captureInfo.option.carDesc ?: ""
        sendEvent(1, captureInfo, hashMapOf(Pair("name", name), Pair("desc", desc)))
    }

    fun reportCaptureRetry(captureInfo: CarCaptureInfo) {
        sendEvent(131, captureInfo, null)
    }

    /**
     * 拍摄完成的时刻
     */
    fun reportCaptureCompleted(captureInfo: CarCaptureInfo) {
        sendEvent(102, captureInfo, null)
    }

    /**
     * 开始上传
     */
    fun reportUploadStart(captureInfo: CarCaptureInfo) {
        sendEvent(101, captureInfo, null)
    }

    // 进入内部拍摄
    fun reportInnerCaptureStart(captureInfo: CarCaptureInfo) {
        sendEvent(106, captureInfo, null)
    }

    // 进入外部拍摄
    fun reportOuterCaptureStart(captureInfo: CarCaptureInfo) {
        sendEvent(107, captureInfo, null)
    }

    // 上传提示中选择继续拍摄
    fun reportContinueCapture(captureInfo: CarCaptureInfo) {
        sendEvent(108, captureInfo, null)
    }

    // 只上传外部
    fun reportUploadOuter(captureInfo: CarCaptureInfo) {
        sendEvent(109, captureInfo, null)
    }

    // 退出提示中选择继续拍摄
    fun reportQuitContinue(captureInfo: CarCaptureInfo) {
        sendEvent(110, captureInfo, null)
    }

    fun reportGuideShow(captureInfo: CarCaptureInfo) {
        sendEvent(130, captureInfo, null)
    }

    fun reportGuideHide(captureInfo: CarCaptureInfo) {
        sendEvent(135, captureInfo, null)
    }

    fun reportGuideTimeout(captureInfo: CarCaptureInfo) {
        sendEvent(132, captureInfo, null)
    }

    fun reportGuideSkip(captureInfo: CarCaptureInfo) {
        sendEvent(133, captureInfo, null)
    }

    fun reportGuideFinish(captureInfo: CarCaptureInfo) {
        sendEvent(134, captureInfo, null)
    }

    fun reportVideoStart(cap: CarCaptureInfo) {
        sendEvent(141, cap, null)
    }

    fun reportVideoStop(cap: CarCaptureInfo) {
        sendEvent(142, cap, null)
    }

    /**
     * 主动重拍
     */
    fun reportRetake(captureInfo: CarCaptureInfo, index: Int, retake: Boolean) {
        // The retake flag is encoded as "1" for true and "0" for false.
        sendEvent(201, captureInfo, hashMapOf(Pair("index", index.toString())
                , Pair("retake", if (retake) "1" else "0")))
    }

    fun reportFrameCaptured(info: CarCaptureInfo?, index: Int) {
        sendEvent(312, info, hashMapOf(Pair("index", index.toString())))
    }

    fun reportFrameSkipped(info: CarCaptureInfo?, index: Int) {
        sendEvent(310, info, hashMapOf(Pair("index", index.toString())))
    }

    fun reportFrameQuality(info: CarCaptureInfo?, index: Int) {
        sendEvent(308, info, hashMapOf(Pair("index", index.toString())))
    }

    fun reportFrameCheck(info: CarCaptureInfo?, index: Int) {
        sendEvent(309, info, hashMapOf(Pair("index", index.toString())))
    }

    fun reportSessionClose(info: CarCaptureInfo?) {
        sendEvent(315, info, null)
    }

    fun reportFrameSaved(info: CarCaptureInfo?, index: Int) {
        sendEvent(314, info, hashMapOf(Pair("index", index.toString())))
    }

    fun reportFrameUpload(info: CarCaptureInfo?, index: Int) {
        sendEvent(305, info, hashMapOf(Pair("index", index.toString())))
    }

    fun reportShotRetake(captureInfo: CarCaptureInfo, index: Int) {
        sendEvent(12, captureInfo, hashMapOf(Pair("index", index.toString())))
    }

    fun reportFrameFocus(info: CarCaptureInfo?, index: Int) {
        sendEvent(304, info, hashMapOf(Pair("index", index.toString())))
    }

    fun reportEditStart(captureInfo: CarCaptureInfo) {
        sendEvent(205, captureInfo, null)
    }

    fun reportEditIndex(captureInfo: CarCaptureInfo, i: Int) {
        sendEvent(203, captureInfo, hashMapOf(Pair("index", i.toString())))
    }

    /**
     * 上传时间+上传状态
     */
    fun reportStatusChange(captureInfo: CarCaptureInfo, time: Long, status: String) {
        // The time goes out as its decimal string. The status is sent unchanged, for example a
        // value produced by statusCode below.
        sendEvent(6, captureInfo, hashMapOf(Pair("time", time.toString()), Pair("status", status)))
    }

    private fun sendEvent(eventId: Long, info: CarCaptureInfo?, parmeters: HashMap<String, String>?) {
        // A zero id ends the call before any work; none of the report methods in this object pass
        // zero.
        if (eventId == 0L) return
        if (info == null) return
        // 客户端尚未创建时，用已登记的上下文补做初始化
        if (analysisClient == null && CaptureRegistry.instance.appContext != null) {
            initClient(CaptureRegistry.instance.appContext)
        }
        // A null map is replaced so that fillCommonParams always has a map to write into; a map
        // from a caller is filled in place and not copied.
        val param = parmeters ?: hashMapOf()
        var client = analysisClient
        if (client == null) {
            // With no client the event is lost, not queued; the next call attempts initialisation
            // again.
            CarLog.error("EventReporter", "\u672a\u80fd\u6b63\u5e38\u521d\u59cb\u5316")
        } else {
            // Any exception from filling the common fields or from trackEvent is logged by its
            // message and swallowed, so a reporting failure never propagates into the capture
            // code.
            try {
                fillCommonParams(param, info)
                client.trackEvent(eventId, param)
            } catch (e: Exception) {
                CarLog.error("EventReporter", e.message)
            }
        }
    }

    fun reportFrameDelete(info: CarCaptureInfo?, index: Int) {
        sendEvent(311, info, hashMapOf(Pair("index", index.toString())))
    }

    fun reportShotSkip(captureInfo: CarCaptureInfo, index: Int) {
        sendEvent(202, captureInfo, hashMapOf(Pair("index", index.toString())))
    }

    /**
     * The common keys are written after the caller's parameters, so a caller key with the same
     * name would be overwritten; none of the keys used in this object collide.
     */
    private fun fillCommonParams(parmeters: HashMap<String, String>, info: CarCaptureInfo) {
        parmeters["capture_id"] = info.captureId
        parmeters["bundle_id"] = CaptureRegistry.instance.getPackageName()

        parmeters["app_version"] = CaptureRegistry.instance.getVersionName()
        parmeters["sdk_version"] = "2.2.0.1"
        parmeters["app_id"] = CaptureRegistry.instance.config?.appID.toString()
        parmeters["type"] = info.type
        parmeters["inner_type"] = info.option.innerType?.value.toString()
        parmeters["outer_type"] = info.option.outType.toString()

        parmeters["device_identifier"] = CaptureRegistry.instance.getUuid()
        parmeters["user_identifier"] = CaptureRegistry.instance.sourceTag
        // The vrcar_cid key is left out entirely when the id is empty, so it is never sent blank.
        if (info.vrCarCid.isNotEmpty()) {
            parmeters["vrcar_cid"] = info.vrCarCid
        }
    }


    fun reportVideoFinish(cap: CarCaptureInfo, videoFinish: String) {
        sendEvent(140, cap, hashMapOf(Pair("video_finish", videoFinish)))
    }

    fun reportCaptureRestart(info: CarCaptureInfo?) {
        sendEvent(302, info, null)
    }

    fun reportRetakeReason(info: CarCaptureInfo?, index: Int, retake: String) {
        sendEvent(303, info, hashMapOf(Pair("index", index.toString()), Pair("retake", retake)))
    }

    fun reportTargetType(info: CarCaptureInfo?, index: Int, success: Boolean) {
        // A successful target is sent as "1" and a failed one as "2".
        val to_type = if (success) {
            "1"
        } else {
            "2"
        }
        sendEvent(307, info, hashMapOf(Pair("index", index.toString()), Pair("to_type", to_type)))

    }

    fun reportFrameRecognized(info: CarCaptureInfo?, i: Int) {
        sendEvent(313, info, hashMapOf(Pair("index", i.toString())))
    }

    /**
     * Without the JvmName this member and the extension below would compile to the same JVM
     * signature, statusCode(UploadStatus, float), and clash.
     */
    @JvmName("statusCodeOf")
    fun statusCode(status: UploadStatus, uploadProbability: Float = 0F): String = status.statusCode(uploadProbability)

    /**
     * UPLOAD is split at 0.9: a probability of 0.95 gives "5" and 0.5 gives "4". FAIL, NOT_FIND
     * and NOT_READY all give "0", so the event cannot tell them apart. The when has no else
     * branch, so a new UploadStatus constant will not compile until it is mapped here.
     */
    fun UploadStatus.statusCode(uploadProbability: Float = 0F): String {
        return when (this) {
            UploadStatus.SUCCEED -> "1"
            UploadStatus.AUTH -> "2"
            UploadStatus.COMPRESS -> "3"
            UploadStatus.UPLOAD -> {
                when {
                    uploadProbability >= 0.9F -> "5"
                    else -> "4"
                }
            }
            UploadStatus.FAIL -> "0"
            UploadStatus.CANCELED -> "6"
            UploadStatus.NOT_FIND,
            UploadStatus.NOT_READY
            -> "0"
        }
    }
}
