/*
 * Runs one upload pipeline for each capture ID on a four-thread coroutine pool: it loads the
 * capture from the repository, converts audio anchors, obtains credentials from the server, zips
 * the capture folder with a generated viewdata.json, uploads the zip through WUploadManager, and
 * then registers the result with the server. Running tasks live in uploadTasks, keyed by capture
 * ID and guarded by locking that map. Each task's progress setter pushes status changes to the
 * listeners on the main scope. cancelUpload works from another thread by flagging the task,
 * stopping its uploader and job, and deleting temporary files.
 */
package com.dortefen.vrcar.capture.model

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import com.dortefen.vrcar.capture.Option
import com.dortefen.vrcar.capture.ResourceCallBack
import com.dortefen.vrcar.capture.UploadStatus
import com.dortefen.vrcar.capture.UploadStatusListener
import com.dortefen.vrcar.capture.VRCarEnv
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.database.CarCaptureRepository
import com.dortefen.vrcar.capture.database.PointEntity
import com.dortefen.vrcar.capture.event.EventReporter
import com.dortefen.vrcar.capture.geometry.Position3D
import com.dortefen.vrcar.capture.inner.InnerPointHelper
import com.dortefen.vrcar.capture.opengl.GlUtils
import com.dortefen.vrcar.capture.result.AudioExporter
import com.dortefen.vrcar.capture.result.FrameCallback
import com.dortefen.vrcar.capture.result.RecordResult
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.Encrypt
import com.dortefen.vrcar.capture.utils.ZipUtils
import com.dortefen.android.library.network.http.ServerSetting
import com.dortefen.wos.WError
import com.dortefen.wos.WFilePathInfo
import com.dortefen.wos.WUploadManager
import com.dortefen.wos.WUploadManager.WosUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Executors

/*
 * 上传管理器
 */
object UploadManager {
    /**
     * Log tag passed to CarLog for most messages in this object.
     */
    private const val TAG = "Upload"
    /**
     * Content type of the JSON body that uploadRequest posts.
     */
    private val JSON_TYPE: MediaType = MediaType.get("application/json; charset=utf-8")
    /**
     * Set on every startUpload call from the caller's application context, so methods that read it
     * must not run before the first startUpload.
     */
    private lateinit var appContext: Context
    /**
     * Maps a capture ID to its running task. All reads and writes happen inside
     * synchronized(uploadTasks), and a present entry is what makes isUploading return true.
     */
    private val uploadTasks = HashMap<String, UploadTask>()
    /**
     * Registered status listeners, guarded by synchronized(listeners) and called only from
     * mainScope coroutines.
     */
    private val listeners: MutableSet<UploadStatusListener> = HashSet()
    /**
     * Shared client for the authorize and upload calls; it adds the interceptor supplied by
     * ServerSetting to every request.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor()).build()
    }
    /**
     * Scope used only to deliver listener callbacks on the main thread.
     */
    private val mainScope: CoroutineScope by lazy {
        MainScope()
    }
    /**
     * Runs the pipelines and the cleanups on four threads, so at most four of them run blocking
     * work such as the synchronous HTTP calls at the same time.
     */
    private val ioScope: CoroutineScope by lazy {
        val dispatcher =
            Executors.newFixedThreadPool(4).asCoroutineDispatcher()
        CoroutineScope(dispatcher)
    }

    /**
     * The TEST environment selects the test host; any other value, null included, selects the
     * production host.
     */
    private fun getBaseUrl(env: VRCarEnv?) = if (env == VRCarEnv.TEST) {
        "upload-test.example"
    } else {
        "upload.example"
    }

    /**
     * 开始同步数据
     * 1. 检查数据是否合法，并获取到数据
     * 2. 压缩数据
     * 3. 上传WOS
     * 4. 接口上报
     */
    fun startUpload(
        context: Context, captureId: String, callback: (suspend (carInfo: CarCaptureInfo?) -> Unit)?
    ) {
        // Stored before the config check, so appContext is set even when the call then fails.
        appContext = context.applicationContext
        val config = CaptureRegistry.instance.config
        val appId = config?.appID
        val appKey = config?.appKey
        val appSecret = config?.appSecret
        // Missing config, a null appID, or an empty key or secret ends the call at once: listeners
        // get FAIL at progress 0, an event is reported, and no task is registered.
        if (config == null || appId == null || appKey.isNullOrEmpty() || appSecret.isNullOrEmpty()) {
            CarLog.error("Upload startUpload 未初始化")
            val carInfo = CarCaptureInfo(captureId, Option(captureId))
            notifyStatus(carInfo, 0F, UploadStatus.FAIL)
            EventReporter.reportStatusChange(
                carInfo, 0, EventReporter.statusCode(UploadStatus.FAIL)
            )
            return
        }
        val env = CaptureRegistry.instance.config?.environment
        val baseUrl = getBaseUrl(env)
        CarLog.debug("Upload startUpload env: $env base url: $baseUrl")
        // A second call for a capture that is already uploading returns without any notification.
        // The existing task keeps running and its listeners keep getting updates.
        val runningTask = synchronized(uploadTasks) {
            uploadTasks[captureId]
        }
        if (runningTask != null) {
            CarLog.debug(TAG, "upload task id $captureId, is In Uploading")
            return
        }
        // The placeholder info built from the ID alone stands in until the repository load
        // replaces it on the pool thread.
        val carInfo = CarCaptureInfo(captureId, Option(captureId))
        val task = UploadTask(carInfo)
        synchronized(uploadTasks) {
            uploadTasks[captureId] = task
        }
        // Set only by the catch below and read after it to choose between the FAIL and SUCCEED
        // outcomes.
        var fail = false
        task.job = ioScope.launch {
            try {
                val data = CarCaptureRepository.getCaptureInfo(appContext, captureId)
                if (data != null) {
                    task.carInfo = data
                }
                // The pipeline continues only when the capture exists and at least one of exterior
                // or interior is ready. An already-uploaded capture that is ready in neither part
                // still stops here.
                val outerReady = data?.isOuterReady() ?: false
                val innerReady = data?.isInnerReady() ?: false
                val checkSuccess = innerReady || outerReady
                val old = data?.isUploaded() ?: false
                val result = old || checkSuccess
                val allReady = outerReady || innerReady
                CarLog.debug("upload check ready: $allReady old:$old checkSuccess:$result")
                if (data == null || !allReady || !result) {
                    // Setting progress afterwards is what notifies listeners, and it sends
                    // whatever status is current, so the status must be assigned first.
                    task.status = if (data == null) UploadStatus.NOT_FIND else UploadStatus.NOT_READY
                    task.progress = 0F
                    // The task is removed and the event reported here directly, because
                    // return@launch skips the shared completion block at the end.
                    synchronized(uploadTasks) {
                        uploadTasks.remove(captureId)
                    }
                    val spendTime = System.currentTimeMillis() - task.startTime
                    EventReporter.reportStatusChange(
                        task.carInfo, spendTime, EventReporter.statusCode(task.status)
                    )
                    return@launch
                }
                task.carInfo = data
                //pcm音频文件导出为mp3
                processAudio(task, data)
                // 未上传过的数据，先清理旧的压缩包和viewdata.json
                if (!data.isUploaded()) {
                    cleanupFiles(data.captureId, data)
                }

                // Progress is set to 0 here and to 0.1 at compression. WOS upload starts at 0.2
                // and climbs towards 0.9 through uploadToWos, then 0.9 marks the server call and 1
                // marks success.
                task.status = UploadStatus.AUTH
                CarLog.debug(TAG, "start auth $captureId")
                task.progress = 0F
                // 授权
                task.resourceInfo = authorize(baseUrl, appId, appKey, appSecret)
                // This and the later cancelled checks stop the coroutine quietly; cancelUpload has
                // already reported the cancellation and started the cleanup.
                if (task.cancelled) return@launch

                // 压缩
                task.status = UploadStatus.COMPRESS
                CarLog.debug(TAG, "start compress $captureId")
                task.progress = 0.1F
                task.filePath = compressCapture(data)
                if (task.cancelled) return@launch

                // 上传到WOS
                task.status = UploadStatus.UPLOAD
                CarLog.debug(TAG, "start wos upload $captureId ${task.filePath}")
                task.progress = 0.2F
                task.wosUrl = uploadToWos(task)
                if (task.cancelled) return@launch

                // 调用上传
                task.status = UploadStatus.UPLOAD
                CarLog.debug(TAG, "start upload $captureId ${task.wosUrl?.url}")
                task.progress = 0.9F
                // 如果业务侧拦截了ID，则使用业务侧的carId进行上传
                data.carId = requestCaptureId(appId, data).takeUnless { it.isNullOrEmpty() } ?: data.carId
                // 上传前保存一下
                if (data.carId.isNotEmpty()) {
                    // Saved only when a carId exists, so the repository holds the ID before the
                    // server call that sends it.
                    CarCaptureRepository.saveCaptureInfo(context, data)
                }
                // 同步到服务端
                uploadRequest(task, baseUrl, appId, appKey)
                CarLog.debug(
                    TAG, "finish upload $captureId ${task.resourceInfo?.resourceId}"
                )

                if (task.cancelled) return@launch
                // 删除多余的pcm文件
                deleteAudioPcm(task.carInfo)
                // Records the server resource ID on the data, or 0 when there is none, before the
                // caller's callback receives it on the pool thread.
                data.uploadResourceId = task.resourceInfo?.resourceId ?: 0
                callback?.invoke(data)
            } catch (throwable: Throwable) {
                fail = true
                CarLog.error(TAG, "upload Fail $captureId ${throwable.message}")
            }
            synchronized(uploadTasks) {
                // A cancelled task has already been removed, reported and cleaned by cancelUpload,
                // so nothing more is reported here.
                if (task.cancelled) {
                    return@launch
                }
                // remove returns null when the task is already gone, so only one path reports the
                // final outcome of a task.
                if (uploadTasks.remove(captureId) != null) {
                    val status: UploadStatus
                    if (fail) {
                        // 失败应该清理临时文件
                        launchCleanup(captureId, task.carInfo)
                        // The stage the task failed in, for example UPLOAD, is kept for the event
                        // report. Setting progress to 0 afterwards notifies listeners with FAIL.
                        status = task.status
                        task.status = UploadStatus.FAIL
                        task.progress = 0F
                    } else {
                        status = UploadStatus.SUCCEED
                        task.status = UploadStatus.SUCCEED
                        task.progress = 1F
                    }
                    val spendTime = System.currentTimeMillis() - task.startTime
                    EventReporter.reportStatusChange(
                        task.carInfo, spendTime, EventReporter.statusCode(status, task.progress)
                    )
                }
            }
        }

        // 如果已经被取消则需要清理数据
        if (task.cancelled) {
            launchCleanup(captureId, task.carInfo)
        }
    }

    /**
     * Deletes each audio anchor's PCM folder, named by its ID, under the capture's audio path. An
     * error on one anchor is logged and the loop moves on to the next.
     */
    private fun deleteAudioPcm(carInfo: CarCaptureInfo) {
        if (carInfo.audioAnchor.isNotEmpty()) {
            for (audio in carInfo.audioAnchor) {
                try {
                    val pcmDir = File("${CapturePaths.getAudioPath(appContext, carInfo.captureId)}/${audio.id}")
                    if (pcmDir.exists()) {
                        pcmDir.deleteRecursively()
                    }
                } catch (e: Exception) {
                    CarLog.error("Upload deletePCM, error : ${e.message}")
                }
            }
        }
    }

    /**
     * Runs cleanupFiles on the I/O pool so that callers holding the uploadTasks lock, such as
     * cancelUpload, do not wait on file deletion.
     */
    private fun launchCleanup(captureId: String, carInfo: CarCaptureInfo) {
        ioScope.launch {
            cleanupFiles(captureId, carInfo)
        }
    }

    private fun cleanupFiles(captureId: String, carInfo: CarCaptureInfo) {
        run {
            val sourcePath = CapturePaths.getCapturePath(appContext, captureId)
            if (sourcePath.isNotEmpty()) {
                val file = File(sourcePath)
                // Data already uploaded keeps its zip and viewdata.json; otherwise both are
                // deleted so compressCapture rebuilds them. Runs on the calling thread.
                if (file.exists() && !carInfo.isUploaded()) {
                    // The zip lies next to the capture folder, not inside it. For capture "c1" it
                    // is <parent>/c1.zip, the same place compressCapture writes it.
                    val zip = File(file.parentFile, "$captureId.zip")
                    if (zip.exists()) {
                        CarLog.debug(TAG, "$captureId ready to create viewdata.json")
                        zip.delete()
                    }
                    val viewFile = File(file, "viewdata.json")
                    if (viewFile.exists()) {
                        viewFile.delete()
                    }
                }
            }
        }
    }

    /**
     * 可直接请求或者被业务拦截，然后返回一个id
     */
    private suspend fun requestCaptureId(appID: Int, carInfo: CarCaptureInfo) = suspendCoroutine<String?> {
        // Interceptors are looked up by app ID. An interceptor is asked only when the capture has
        // no carId yet; in every other case the coroutine resumes with an empty string.
        val interceptor = CaptureRegistry.instance.interceptors[appID]
        if (interceptor != null && carInfo.carId.isEmpty()) {
            CarLog.debug("Upload need intercept newId")
            // The coroutine stays suspended until the interceptor calls onNewId, so an interceptor
            // that never calls back leaves the upload stalled at 0.9.
            interceptor.newId(carInfo, object : ResourceCallBack {
                override fun onNewId(carId: String?) {
                    CarLog.debug("Upload intercept return $carId")
                    if (carId.isNullOrEmpty()) {
                        it.resumeWithException(UploadException("业务拦截，获取id为空"))
                    } else {
                        it.resume(carId)
                    }
                }

            })
        } else {
            it.resume("")
        }

    }

    /**
     * A new listener first gets the current status and progress of every running task through
     * mainScope, and only then joins the listener set.
     */
    fun addListener(listener: UploadStatusListener) {
        synchronized(uploadTasks) {
            for (task in uploadTasks.values) {
                mainScope.launch {
                    listener.onDataChanged(task.carInfo, task.status, task.progress)
                }
            }
        }
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: UploadStatusListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Only pipelines that have not yet reached their completion block or been cancelled count as
     * uploading.
     */
    fun isUploading(captureId: String): Boolean {
        synchronized(uploadTasks) {
            return uploadTasks[captureId] != null
        }
    }

    /**
     * Returns null when the exterior is not ready, so viewdata.json then has no exterior section.
     */
    private fun buildOuterConfig(carInfo: CarCaptureInfo, pointList: List<PointEntity>): OuterData? {
        if (!carInfo.isOuterReady()) {
            return null
        }
        val buildList: List<String> = listOf(
            "/outer/1.jpg",
            "/outer/2.jpg",
            "/outer/3.jpg",
            "/outer/4.jpg",
            "/outer/5.jpg",
            "/outer/6.jpg",
            "/outer/7.jpg",
            "/outer/8.jpg",
            "/outer/9.jpg",
            "/outer/10.jpg",
            "/outer/11.jpg",
            "/outer/12.jpg",
            "/outer/13.jpg",
            "/outer/14.jpg",
            "/outer/15.jpg",
            "/outer/16.jpg"
        )
        // One eye-level group built from the sixteen fixed image paths, stored with the device
        // model and the exterior point entities.
        val outList =
            listOf(OuterInfoWithType("eyelevel", 270, "平视", buildList))
        return OuterData(Build.MODEL, outList, pointList)
    }

    /**
     * With inJustDecodeBounds set, only the header of outer/1.jpg is read to get its size. The
     * result reads "width*height", for example "4000*3000".
     */
    private fun getOuterResolution(task: UploadTask): String {
        val sourcePath = CapturePaths.getCapturePath(appContext, task.carInfo.captureId)
        val opt = BitmapFactory.Options()
        opt.inJustDecodeBounds = true
        val stream = File(sourcePath, "outer/1.jpg")
        BitmapFactory.decodeFile(stream.path, opt)
        return "${opt.outWidth}*${opt.outHeight}"
    }

    /**
     * Called from any thread; the callbacks always run on the main thread.
     */
    fun notifyStatus(carInfo: CarCaptureInfo, progress: Float, status: UploadStatus) {
        mainScope.launch {
            synchronized(listeners) {
                // The loop walks over a copy so a listener can remove itself during its callback.
                // The contains check skips listeners removed by an earlier callback in the same
                // pass.
                for (listener in ArrayList(listeners)) {
                    if (listeners.contains(listener)) {
                        listener.onDataChanged(carInfo, status, progress)
                    }
                }
            }
        }
    }

    /**
     * For each audio anchor, the PCM recording is clipped from start to end and exported into the
     * anchor's audio_<id> folder. An anchor is skipped when both its mp3 and wav already exist or
     * when its PCM is missing.
     */
    private fun processAudio(task: UploadTask, data: CarCaptureInfo?) {
        data?.let {
            if (data.audioAnchor.isNotEmpty()) {
                for (audio in data.audioAnchor) {
                    val dirPath = CapturePaths.getAnchorPath(appContext, data.captureId, "audio_${audio.id}")
                    val wavPath = File("$dirPath/${audio.name}.wav")
                    val mp3Path = File("$dirPath/${audio.name}.mp3")

                    if (mp3Path.exists() && wavPath.exists()) {
                        continue
                    } else {
                        val audioPath = CapturePaths.getAudioPath(appContext, data.captureId)
                        val pcmFile = File("$audioPath/${audio.id}/${audio.name}.pcm")
                        if (pcmFile.exists()) {
                            AudioExporter.instance.clipAndExport(
                                audio.start, audio.end, dirPath, audio.name, pcmFile, object:FrameCallback{
                                    override fun onFrame(state: RecordResult) {
                                        // Any state other than FINISH sets the task status to FAIL
                                        // without throwing, so the pipeline itself goes on.
                                        if (state != RecordResult.FINISH) {
                                            CarLog.error("Upload processAudio, 音频锚点转码过程中出现异常（state = $state）")
                                            task.status = UploadStatus.FAIL
                                        }
                                    }
                                })
                        }
                    }
                }
            }
        }
    }

    private suspend fun authorize(
        host: String, appId: Int, appKey: String, appSecret: String
    ) = suspendCoroutine<SdkInfo> {
        val url = HttpUrl.Builder()
            .scheme("https")
            .host(host)
            .addPathSegment("authorize")
            .addQueryParameter("appid", appId.toString())
            .addQueryParameter("appkey", appKey)
            .addQueryParameter("timestamp", (System.currentTimeMillis() / 1000).toString())
            .build()
        val builder = Request.Builder().url(url).get()
        // The signature covers the exact query produced by the builder, so a parameter added or
        // reordered after this line would not be covered by it.
        val sign = Encrypt.authorSign(url.query(), appSecret)
        val request = builder.header("sign", sign ?: "").build()
        try {
            // execute blocks the pool thread inside suspendCoroutine until the response arrives.
            val response = httpClient.newCall(request).execute()
            when (response.code()) {
                HttpURLConnection.HTTP_OK -> {
                    val responseText = response.body()?.string()
                    if (responseText.isNullOrEmpty()) {
                        it.resumeWithException(UploadException("auth 数据异常"))
                    } else {
                        val json = JSONObject(responseText)
                        val code = json.optInt("code")
                        val msg = json.optString("message")
                        when (code) {
                            0 -> {
                                val data = json.optJSONObject("data")
                                val sdkInfoString = data?.optString("sdkInfo")
                                if (sdkInfoString.isNullOrEmpty()) {
                                    it.resumeWithException(UploadException("auth sdkInfo 数据异常"))
                                } else {
                                    // sdkInfo comes encrypted inside data. The decrypted JSON
                                    // supplies the resource ID, the upload token, the signing key
                                    // and the WOS settings.
                                    val decrypt = Encrypt.decrypt(sdkInfoString)
                                    val sdkInfoJson = JSONObject(decrypt)
                                    val wosUploadConfig = sdkInfoJson.optJSONObject("wosUploadConfig")
                                    if (wosUploadConfig != null) {
                                        CarLog.debug("Upload upload wos config host: ${wosUploadConfig.optString("host")}")
                                        it.resume(
                                            SdkInfo(
                                                sdkInfoJson.optLong("resourceId"),
                                                sdkInfoJson.optString("uploadToken"),
                                                sdkInfoJson.optString("key"),
                                                WosUploadConfig(
                                                    wosUploadConfig.optString("host"),
                                                    wosUploadConfig.optString("appId"),
                                                    wosUploadConfig.optString("bucket"),
                                                    wosUploadConfig.optString("fileName"),
                                                    wosUploadConfig.optString("token"),
                                                    wosUploadConfig.optLong("exp"),
                                                    wosUploadConfig.optLong("tokenTimeout")
                                                )
                                            )
                                        )
                                    } else {
                                        it.resumeWithException(UploadException("auth wosUploadConfig 数据异常"))
                                    }
                                }
                            }
                            else -> {
                                it.resumeWithException(UploadException("auth json code $code $msg"))
                            }
                        }
                    }
                }
                else -> {
                    // Only the non-200 branch closes the response explicitly; the 200 branch
                    // consumes the body through string().
                    response.close()
                    it.resumeWithException(UploadException("auth okhttp code: ${response.code()} msg: ${response.message()}"))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            it.resumeWithException(UploadException("auth ${e.message}"))
        } catch (e: IOException) {
            e.printStackTrace()
            it.resumeWithException(UploadException("auth ${e.message}"))
        }
    }

    /**
     * 从数据库读取数据并压缩
     */
    private suspend fun compressCapture(carInfo: CarCaptureInfo): String {
        // Reads the capture's point entities before suspending and splits them by pointType:
        // "outer" entities feed the exterior section and all others feed the interior one.
        val outer = ArrayList<PointEntity>()
        val rest = ArrayList<PointEntity>()
        for (e in CarCaptureRepository.getByCarId(appContext, carInfo.captureId)) {
            if (e.pointType == "outer") {
                outer.add(e)
            } else {
                rest.add(e)
            }
        }
        return suspendCoroutine {
            //===========================
            // 压缩上传
            //===========================
            CarLog.debug(TAG, "${carInfo.captureId} ready to compress")
            val sourcePath = CapturePaths.getCapturePath(appContext, carInfo.captureId)
            // These throws happen inside the suspendCoroutine block, so they propagate out of
            // compressCapture to the catch in startUpload.
            if (sourcePath.isEmpty()) throw UploadException("目录非法")
            val file = File(sourcePath)
            if (!file.exists()) throw UploadException("目录丢失")
            val zip = File(file.parentFile, "${carInfo.captureId}.zip")
            // An existing zip is reused without being rebuilt. startUpload deletes it beforehand
            // only for captures not yet uploaded, so an uploaded capture sends its earlier
            // archive.
            if (zip.exists()) {
                it.resume(zip.absolutePath)
                return@suspendCoroutine
            }
            CarLog.debug(TAG, "${carInfo.captureId} ready to create viewdata.json")
            val viewFile = File(file, "viewdata.json")
            // An existing viewdata.json is kept as it is. A new one lists exterior points first,
            // then the rest, and is tagged with version "1.0.0".
            if (!viewFile.exists()) {
                try {
                    val pointList = ArrayList<PointEntity>()
                    pointList.addAll(outer)
                    pointList.addAll(rest)
                    FileWriter(viewFile).use { fileWriter ->
                    fileWriter.write(
                        ViewData(
                            carInfo.option.carName ?: "",
                            carInfo.option.carDesc ?: "",
                            carInfo.createTime.toString(),
                            carInfo.type,
                            buildOuterConfig(carInfo, outer),
                            buildInnerViewData(carInfo, rest),
                            buildAudioData(carInfo),
                            buildPictureMap(pointList),
                            "1.0.0"
                        ).toJson()
                    )
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // A failed write removes the partial file so the next attempt writes it again.
                    viewFile.delete()
                    it.resumeWithException(UploadException("viewdata生成失败"))
                    return@suspendCoroutine
                } catch (e: Exception) {
                    // Bad point data fails the upload as before, but leaves no partial file.
                    viewFile.delete()
                    throw e
                }
            }
            // When the exterior is not ready "outer" is passed as the third argument of zipFolder,
            // when the interior is not ready "inner", and null when both are ready.
            val path = if (!carInfo.isOuterReady()) "outer" else if (!carInfo.isInnerReady()) "inner" else null
            if (ZipUtils.zipFolder(file, zip, path)) {
                it.resume(zip.absolutePath)
            } else {
                it.resumeWithException(UploadException("压缩失败"))
            }
        }
    }

    /**
     * Returns null when the interior is not ready. Otherwise, for each interior point that has
     * children, it builds the anchors, orientation and up vector of one capture position plus one
     * jump entry. A point with null children is skipped entirely.
     */
    private fun buildInnerViewData(carInfo: CarCaptureInfo, pointList: List<PointEntity>): InnerData? {
        if (!carInfo.isInnerReady()) {
            return null
        }
        val capturePositions = ArrayList<CapturePosition>()
        val jumpMap = ArrayList<JumpAnchorInfo>()
        for (currentPoint in carInfo.inner) {
            val anchorList: MutableList<Anchor> = ArrayList()
            val children = currentPoint.children ?: continue

            // 根据计算还原OpenGL中的各种参数点位信息
            val calibration = currentPoint.calibration
            val pitch = calibration?.pitch ?: 0f
            val roll = calibration?.roll ?: 0f

            //==============================
            // 1. 参与bundle的跳转锚点
            //==============================
            for (anchor in children) {
                // 这里去掉非法跳转点
                if (carInfo.inner.contains(anchor)) {
                    val key = anchorKey(anchor)
                    // 转向计算，算目标点相对当前点的位置
                    val direction = anchor.position.directionTo(currentPoint.position)
                    anchorList.add(Anchor(key, direction))
                }
            }

            //==============================
            // 2. 参与bundle的方向锚点
            //==============================
            val needCompute = pitch != 0f || roll != 0f
            val yaw = calibration?.yaw ?: 0f
            val oritation = if (calibration != null && needCompute) {
                val orientation = GlUtils.computeOrientation(calibration)
                // The calibration yaw is added to the computed yaw, and the components are passed
                // to Position3D in roll, yaw, pitch order.
                Position3D(orientation.roll, orientation.yaw + yaw, orientation.pitch)
            } else {
                Position3D(0f, yaw, 0f)
            }
            // 有修改过则重新计算方向
            val upVector = if (needCompute) GlUtils.getDirection(oritation) else currentPoint.upVector

            //=============================
            // 3. 特例——挂接在地面上的跳转数据
            //=============================
            for (anchor in pointList) {
                // A point entity attaches to the interior point whose index is one higher. For
                // example, an entity with index 2 attaches to point 3.
                if (anchor.index + 1 == currentPoint.index) {
                    val father = anchor.position
                    // The entity position is a JSON string whose x, y and z values are parsed as
                    // floats. A missing or non-numeric value throws, and compressCapture then
                    // deletes viewdata.json and fails the upload.
                    val obj = JSONObject(father)
                    val key = anchor.id
                    val x = obj.optString("x").toFloat()
                    val y = obj.optString("y").toFloat()
                    val z = obj.optString("z").toFloat()
                    anchorList.add(Anchor(key, Position3D(x, y, z)))
                }
            }

            val pointEntity =
                CapturePosition(currentPoint.index.toString(), InnerPointHelper.getPointName(carInfo.option.innerType, currentPoint), currentPoint.path, oritation, upVector, anchorList)
            capturePositions.add(pointEntity)
            // Each point also gets a jump entry. For point index 3 it reads ("anchor3", "1", "3").
            jumpMap.add(
                JumpAnchorInfo(anchorKey(currentPoint), "1", currentPoint.index.toString())
            )
        }
        return InnerData(carInfo.innerCamera, capturePositions, jumpMap, pointList)
    }

    /**
     * Returns null when there are no points. Otherwise it maps every picture ID and thumbnail ID
     * to its JPEG under the entity's anchor folder; for example, picture "p1" of entity "a7" maps
     * to "/anchor/a7/p1.jpg".
     */
    private fun buildPictureMap(pointList: List<PointEntity>): JSONObject? {
        if (pointList.isEmpty()) {
            return null
        }
        val pictureMap = JSONObject()
        for (e in pointList) {
            // Each entity's content must be JSON; otherwise the JSONException fails the
            // viewdata.json step.
            val json = JSONObject(e.content)
            val pictures = json.optJSONArray("pictures")
            if (pictures != null) {
                val list = ArrayList<String>()
                val length = pictures.length()
                for (i in 0 until length) {
                    list.add(pictures.optString(i))
                }
                for (pic in list) {
                    // A picture ID that occurs in several entities keeps the path of the last one,
                    // because put replaces the value.
                    pictureMap.put(pic, "/anchor/${e.id}/$pic.jpg")
                }
            }
            val thumbnail = json.optString("thumbnail")
            if (thumbnail.isNotEmpty()) {
                pictureMap.put(thumbnail, "/anchor/${e.id}/$thumbnail.jpg")
            }
        }
        return pictureMap
    }

    /**
     * Returns null when the capture has no audio anchors, so viewdata.json then omits audio.
     */
    private fun buildAudioData(carInfo: CarCaptureInfo): AudioList? {
        if (carInfo.audioAnchor.isEmpty()) {
            return null
        }
        return AudioList(carInfo.audioAnchor)
    }

    /**
     * Builds the key shared by the interior anchors and the jump entries; index 3 gives "anchor3".
     */
    fun anchorKey(point: CapturePoint): String {
        return "anchor${point.index}"
    }

    /**
     * The zip path must be set and the file must exist, otherwise UploadException is raised. The
     * WOS settings come from the resourceInfo that authorize set earlier. The uploader ID is saved
     * so that cancelUpload can stop the transfer.
     */
    private suspend fun uploadToWos(task: UploadTask) = suspendCoroutine<WosUrl?> {
        val file = task.filePath
        if (file.isNullOrEmpty() || !File(file).exists()) {
            it.resumeWithException(UploadException("文件异常"))
        } else {
            val fileInfo =
                WosFileInfo(appContext, file, task.resourceInfo!!.wosUploadConfig)
            task.uploaderId = WUploadManager.get().uploadAsync(
                fileInfo,
                object : WUploadManager.OnUploadListener {
                    override fun onUploadFailed(
                        uploaderId: String?, error: WError?
                    ) {
                        it.resumeWithException(UploadException("WOS上传失败" + error?.errorCode + error?.errorMsg))
                    }

                    override fun onUploadSuccess(
                        uploaderId: String?, wosUrl: WosUrl?
                    ) {
                        it.resume(wosUrl)
                    }
                },
                object : WUploadManager.OnUploadProgressListener {
                    override fun onUploadProgress(uploaderId: String?, transferedBytes: Long, count: Long) {
                        // Maps the transfer fraction onto the 0.2 to 0.9 range; 50 of 100 bytes
                        // gives 0.5 × 0.7 + 0.2 = 0.55.
                        val percent = (transferedBytes * 0.7 / count + 0.2).toFloat()
                        task.progress = percent
                    }
                })
        }
    }

    /**
     * Reads only the dimensions of inner/1.jpg, the same way getOuterResolution does, and returns
     * them as "width*height".
     */
    private fun getInnerResolution(task: UploadTask): String {
        val sourcePath = CapturePaths.getCapturePath(appContext, task.carInfo.captureId)
        val opt = BitmapFactory.Options()
        opt.inJustDecodeBounds = true
        val stream = File(sourcePath, "inner/1.jpg")
        BitmapFactory.decodeFile(stream.path, opt)
        return "${opt.outWidth}*${opt.outHeight}"
    }

    private suspend fun uploadRequest(task: UploadTask, host: String, appId: Int, appKey: String) =
        suspendCoroutine<Unit> {
            // Requires authorize to have finished; it runs only after authorize and uploadToWos
            // have set their results.
            val resourceInfo = task.resourceInfo!!
            val sdkInfo = JSONObject().apply {
                put("type", task.carInfo.type)
                put("inner_type", task.carInfo.option.innerType?.value.toString())
                put("outer_type", task.carInfo.option.outType.toString())
                put("camera", task.carInfo.innerCamera)
                put("os", "Android")
                put("os_v", Build.VERSION.SDK_INT.toString())
                put("sdk_v", "2.2.0.1")
                put("app_v", CaptureRegistry.instance.getVersionName())
                put("bundle_id", CaptureRegistry.instance.getPackageName())
                put("model", Build.MODEL)
                put("brand", Build.BRAND)

                // Resolutions are sent only for the parts that are ready, because they are read
                // from the first image of each part.
                if (task.carInfo.isOuterReady()) {
                    put("outer_px", getOuterResolution(task))
                }
                if (task.carInfo.isInnerReady()) {
                    put("inner_px", getInnerResolution(task))
                }
                val vrcarCid = task.carInfo.vrCarCid
                if (vrcarCid.isNotEmpty()) {
                    put("vrcar_cid", vrcarCid)
                }
            }
            // 仅外观就绪为1，仅内饰就绪为2，否则为3
            val vrType = if (!task.carInfo.isAllReady()) {
                if (task.carInfo.isOuterReady()) {
                    1
                } else if (task.carInfo.isInnerReady()) {
                    2
                } else {
                    3
                }
            } else {
                3
            }

            val url = HttpUrl.Builder()
                .scheme("https")
                .host(host)
                .addPathSegment("upload")
                .addQueryParameter("appid", appId.toString())
                .addQueryParameter("appkey", appKey)
                .addQueryParameter("resourceId", resourceInfo.resourceId.toString())
                .build()
            val json = JSONObject().apply {
                put("uploadToken", resourceInfo.uploadToken)
                put("url", task.wosUrl?.url)
                put("name", task.carInfo.option.carName ?: "")
                put("resourceId", resourceInfo.resourceId)
                put("sdkInfo", sdkInfo.toString())
                put("appkey", appKey)
                put("appId", appId)
                put("type", task.carInfo.type)
                put("contentFlag", vrType)
                put("sdkType", 1)
                put("sdkVersion", "2.2.0.1")
                val carId = task.carInfo.carId
                // Falls back to the capture ID when neither the interceptor nor the stored data
                // supplied a carId.
                val subCarId = if (carId.isEmpty()) task.carInfo.captureId else carId
                put("carId", subCarId)
            }
            val body = RequestBody.create(JSON_TYPE, json.toString())
            val builder = Request.Builder().url(url).post(body)
            val sign = Encrypt.authorSign(url.query(), resourceInfo.key)
            val request = builder.header("sign", sign ?: "").build()
            try {
                val response = httpClient.newCall(request).execute()
                when (response.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        val responseText = response.body()?.string()
                        if (responseText.isNullOrEmpty()) {
                            it.resumeWithException(UploadException("服务端返回数据异常"))
                        } else {
                            val json = JSONObject(responseText)
                            val code = json.optInt("code")
                            val msg = json.optString("message")
                            when (code) {
                                0 -> {
                                    it.resume(Unit)
                                }
                                else -> {
                                    it.resumeWithException(UploadException("$msg$code"))
                                }
                            }
                        }
                    }
                    else -> {
                        response.close()
                        it.resumeWithException(UploadException("${response.message()}${response.code()}"))
                    }
                }
            } catch (e: IOException) {
                it.resumeWithException(UploadException("网络异常"))
            } catch (e: JSONException) {
                it.resumeWithException(UploadException("服务端返回数据异常"))
            }
        }


    /**
     * Does nothing for an ID that is not running. Otherwise, under the uploadTasks lock, it
     * reports the cancellation, sets cancelled, stops the WOS transfer and the coroutine, removes
     * the task, notifies CANCELED and starts the cleanup.
     */
    fun cancelUpload(captureId: String) {
        synchronized(uploadTasks) {
            val task = uploadTasks[captureId]
            if (task != null) {
                val spendTime = System.currentTimeMillis() - task.startTime
                EventReporter.reportStatusChange(
                    task.carInfo, spendTime, EventReporter.statusCode(UploadStatus.CANCELED)
                )
                // Set before the job is cancelled so that the progress setter stops notifying and
                // the pipeline's cancelled checks end quietly.
                task.cancelled = true
                val uploaderId = task.uploaderId
                if (uploaderId != null) {
                    WUploadManager.get().cancelUploader(uploaderId)
                }
                task.job?.cancel()
                uploadTasks.remove(captureId)
                notifyStatus(task.carInfo, 0F, UploadStatus.CANCELED)
                launchCleanup(captureId, task.carInfo)
            }
        }
    }

    /**
     * Each instance points WUploadManager's global API host at the configured host and initializes
     * the manager. The bucket and app ID come from the same config.
     */
    class WosFileInfo(context: Context, filePath: String, wosUploadConfig: WosUploadConfig) :
        WFilePathInfo(
            filePath, wosUploadConfig.token, wosUploadConfig.fileName, wosUploadConfig.exp
        ) {
        private val wosConfig: WosUploadConfig

        init {
            wosConfig = wosUploadConfig
            WUploadManager.setGlobalApiHost(wosUploadConfig.host)
            WUploadManager.get().init(context, true)
        }

        override fun getBucket(): String {
            return wosConfig.bucket
        }

        override fun getAppId(): String {
            return wosConfig.appId
        }
    }

    /**
     * Holds one pipeline's mutable state. The pipeline coroutine writes it; cancelUpload and the
     * WOS callbacks touch it from other threads.
     */
    class UploadTask(carInfo: CarCaptureInfo) {
        var carInfo: CarCaptureInfo = carInfo
        val startTime: Long = System.currentTimeMillis()
        var status: UploadStatus = UploadStatus.AUTH
        private var _progress = 0F
        /**
         * Every assignment notifies listeners with the current status unless the task is
         * cancelled, so progress is what publishes a status change.
         */
        var progress: Float
            get() = _progress
            set(value) {
                _progress = value
                if (!cancelled) {
                    notifyStatus(carInfo, _progress, this.status)
                }
            }
        var uploaderId: String? = null
        var job: Job? = null
        var filePath: String? = null
        var resourceInfo: SdkInfo? = null
        var wosUrl: WosUrl? = null
        /**
         * Written by cancelUpload on the caller's thread and read by the pipeline and the progress
         * setter on pool threads.
         */
        @Volatile
        var cancelled = false
    }

    /**
     * Extends Throwable directly, so a catch of Exception does not catch it; the Throwable catch
     * in startUpload does.
     */
    class UploadException(message: String) : Throwable(message, null)
}
