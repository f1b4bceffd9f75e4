/*
 * Keeps the application context and config in CaptureRegistry, opens the capture screen for a
 * capture id, and drives upload, deletion and queries of stored capture records. Most public calls
 * read the context from CaptureRegistry, so init must run first; until then those calls log an
 * error and return. A deletion that cannot run yet, because the id is the one most recently
 * started or is still uploading, is added to a string set in the "vr_car" preferences. The next
 * startCapture for a different id removes those records and files in the background. Queries read
 * the repository in a main-thread coroutine and return results through callbacks.
 */
package com.dortefen.vrcar.capture

import android.content.Context
import android.content.Intent
import com.dortefen.vrcar.capture.activity.CaptureActivity
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.database.CarCaptureRepository
import com.dortefen.vrcar.capture.gledit.ImageListing
import com.dortefen.vrcar.capture.inner.InnerPointHelper
import com.dortefen.vrcar.capture.model.UploadManager
import com.dortefen.vrcar.capture.utils.AppPreferences
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.FileUtils
import com.dortefen.wblog.WLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VRCar {

    /**
     * 初始化
     */
    @JvmStatic
    @Synchronized
    fun init(context: Context?, config: Config?) {
        // Only the application context is kept, so no Activity is held; a null context or config
        // returns before any registry field is set.
        val appContext = context?.applicationContext
        if (appContext == null || config == null) {
            CarLog.error("VRCar 初始化失败 $context $config")
            return
        }
        CaptureRegistry.appContext = appContext
        CaptureRegistry.config = config
        // A null debugLog is treated as false.
        CarLog.init(appContext, config.debugLog ?: false)
        val source = CaptureRegistry.sourceTag
        val uuid = CaptureRegistry.getUuid()
        // The source tag goes to WLog only when it is non-empty; otherwise the one-argument
        // overload gets just the uuid.
        if (source.isNotEmpty()) {
            WLog.saveUserInfo(uuid, source)
        } else {
            WLog.saveUserInfo(uuid)
        }
        CarLog.debug("VRCar init 2.2.0.1 2022-05-19 15:54 $config")
    }

    @JvmStatic
    fun getVersionName(): String {
        return "2.2.0.1"
    }

    @Synchronized
    fun bindIdentifier(user: String?) {
        // A null user is stored as an empty string, which clears any earlier identifier; WLog is
        // updated only after init has set the context and only for a non-empty identifier.
        val identifier = user ?: ""
        CaptureRegistry.identifier = identifier
        if (CaptureRegistry.appContext != null && identifier.isNotEmpty()) {
            WLog.saveUserInfo(identifier)
        }
    }

    fun registerBindInterceptor(appId: Int, interceptor: ResourceInterceptor) {
        // Interceptors are keyed by appId, so registering the same appId again replaces the
        // earlier one.
        CaptureRegistry.interceptors[appId] = interceptor
    }

    fun unRegisterBindInterceptor(appId: Int) {
        CaptureRegistry.interceptors.remove(appId)
    }

    /**
     * 开始采集
     */
    @JvmStatic
    fun startCapture(option: Option?) {
        val context = CaptureRegistry.appContext
        if (context == null || option == null) {
            CarLog.error("VRCar startCapture 失败 $context $option")
            return
        }
        CarLog.debug("startCapture option $option")
        // A null captureId returns silently, after the option has already been logged.
        val captureId = option.captureId ?: return
        if (captureId.length > 32) {
            CarLog.error("capture id is Invalid $captureId")
        }
        // extraInfo marks this id as the active capture; deleteCaptureInfo compares against it to
        // put off deleting the capture in progress.
        CaptureRegistry.extraInfo = captureId
        CaptureRegistry.options[captureId] = option
        val intent = Intent(context, CaptureActivity::class.java)
        intent.putExtra("captureId", captureId)
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        // 清理脏数据
        val sp = context.getSharedPreferences("vr_car", Context.MODE_PRIVATE)
        // Ids whose deletion was put off earlier; a missing value, or one of another type, gives
        // an empty set.
        val captureIds = sp.all[SP_KEY_CURRENT_CAPTURE_ID] as? HashSet<String> ?: HashSet()
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // Iterates over a copy because captureIds is changed inside the loop, and removing
            // from the set being iterated would throw ConcurrentModificationException.
            for (item in HashSet(captureIds)) {
                // The id just started stays in the pending set, so it is removed only by a later
                // startCapture with a different id.
                if (item == captureId) {
                    CarLog.debug("deleteCaptureInfo capture $captureId, Not Now in start capture")
                    continue
                }
                // The record is deleted before the files; if file deletion throws, the id stays
                // pending and is tried again on the next start.
                CarCaptureRepository.deleteCaptureInfo(context, item)
                try {
                    deleteCaptureFiles(context, item)
                    captureIds.remove(item)
                } catch (e: Exception) {
                    CarLog.error("deleteCaptureInfo file error $context $item ${e.message}")
                }
            }
            // When every pending id was handled, the key is removed rather than stored as an empty
            // set.
            if (captureIds.isEmpty()) {
                sp.edit().remove(SP_KEY_CURRENT_CAPTURE_ID).apply()
            } else {
                AppPreferences.put(context, SP_KEY_CURRENT_CAPTURE_ID, captureIds)
            }
        }
    }

    /**
     * 上传采集信息
     * 成功回调 upload 状态变为1
     */
    @JvmStatic
    fun uploadCaptureInfo(captureId: String?) {
        val context = CaptureRegistry.appContext
        if (context == null || captureId.isNullOrEmpty()) {
            CarLog.error("uploadCaptureInfo 参数异常")
            return
        }
        CarLog.debug("uploadCaptureInfo captureId $captureId")
        // The callback gets the uploaded record or null; on null nothing is saved or deleted.
        UploadManager.startUpload(context, captureId) { info ->
            if (info == null) return@startUpload
            // uploadResult 1 marks success, and the record is saved before any files are removed.
            info.uploadResult = 1
            CarCaptureRepository.saveCaptureInfo(context, info)
            // At most one directory is deleted: the outer one when outer is not ready, otherwise
            // the inner one when inner is not ready.
            if (!info.isOuterReady()) {
                // 删除 outer 拍摄数据
                FileUtils.delete(File(CapturePaths.getOuterPath(context, info.captureId)))
            } else if (!info.isInnerReady()) {
                // 删除 inner 拍摄数据
                FileUtils.delete(File(CapturePaths.getInnerPath(context, info.captureId)))
            }
        }
    }

    /**
     * 删除采集信息
     * @param captureId 采集 Id
     * @return true 已处理，false 参数异常
     */
    @JvmStatic
    fun deleteCaptureInfo(captureId: String?): Boolean {
        // Delegates with no callback, so completion is not reported.
        return deleteCaptureInfo(captureId, null)
    }

    @JvmStatic
    fun deleteCaptureInfo(captureId: String?, callback: Callback?): Boolean {
        val context = CaptureRegistry.appContext
        if (context == null || captureId.isNullOrEmpty()) {
            CarLog.error("deleteCaptureInfo 参数异常 $context $captureId")
            return false
        }
        // A new scope with its own Job is made for each call, and no reference to it is kept, so
        // nothing here cancels the work.
        val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)
        // Deleting the active capture is put off: the id joins the pending set, the callback still
        // fires and true is returned, so the caller cannot tell this apart from a finished delete.
        if (CaptureRegistry.extraInfo == captureId) {
            CarLog.debug("deleteCaptureInfo capture $captureId, Not Now")
            val sp = context.getSharedPreferences("vr_car", Context.MODE_PRIVATE)
            val captureIds = sp.all[SP_KEY_CURRENT_CAPTURE_ID] as? HashSet<String>
                ?: HashSet()
            captureIds.add(captureId)
            AppPreferences.put(context, SP_KEY_CURRENT_CAPTURE_ID, captureIds)
            coroutineScope.launch {
                // In all three branches the callback runs on the main thread, switched from the IO
                // scope.
                withContext(Dispatchers.Main) {
                    callback?.done()
                }
            }
            return true
        }
        // 正在上传，不可删除
        if (checkInUploading(captureId)) {
            val sp = context.getSharedPreferences("vr_car", Context.MODE_PRIVATE)
            val captureIds = sp.all[SP_KEY_CURRENT_CAPTURE_ID] as? HashSet<String>
                ?: HashSet()
            captureIds.add(captureId)
            AppPreferences.put(context, SP_KEY_CURRENT_CAPTURE_ID, captureIds)
            CarLog.error("deleteCaptureInfo 正在上传中 $captureId")
            coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    callback?.done()
                }
            }
            return true
        }
        CarLog.debug("deleteCaptureInfo capture $captureId")
        // Record first, then files; a file error is only logged, and the callback still fires.
        coroutineScope.launch {
            CarCaptureRepository.deleteCaptureInfo(context, captureId)
            try {
                deleteCaptureFiles(context, captureId)
            } catch (e: Exception) {
                CarLog.error("deleteCaptureInfo file error $context $captureId ${e.message}")
            }
            withContext(Dispatchers.Main) {
                callback?.done()
            }
        }
        return true
    }

    @JvmStatic
    fun checkInUploading(captureId: String?): Boolean {
        // A null or empty id counts as not uploading, and UploadManager is not asked.
        if (captureId.isNullOrEmpty())
            return false
        return UploadManager.isUploading(captureId)
    }

    // ============================查询 Start============================
    /**
     * 按采集 Id 查找内外部拍摄图片信息
     */
    @JvmStatic
    fun queryCaptureImagesById(carIds: ArrayList<String>, callback: CaptureImagesCallback) {
        val context = CaptureRegistry.appContext
        // With no context or an empty list the callback is never called.
        if (context == null || carIds.isEmpty()) {
            CarLog.error("VRCar queryCaptureInfoByIds 参数异常 $context ${carIds.size}")
            return
        }
        CarLog.debug("VRCar queryCaptureInfoByIds capture size ${carIds.size}")
        // The repository read and the callback both run inside a main-thread coroutine.
        MainScope().launch {
            val captureInfo = CarCaptureRepository.getByCaptureIds(context, carIds)
            val imagesList = ArrayList<CaptureImages>()
            CarLog.debug("VRCar queryCaptureInfoByIds result size ${captureInfo.size}")
            captureInfo.values.forEach { info ->
                if (info.isUploaded()) {
                    val outerImages = ArrayList<String>()
                    if (info.isOuterReady()) {
                        // Outer paths are listed only when outer is ready; otherwise the outer
                        // list stays empty.
                        outerImages.addAll(ImageListing.listImagePaths(info.captureId, context))
                    }
                    val innerImages = ArrayList<InnerResource>()
                    if (info.isInnerReady()) {
                        // Each inner point becomes one resource, with its index as id and a name
                        // chosen by the option's innerType.
                        info.inner.forEach { inner ->
                            innerImages.add(
                                InnerResource(
                                    id = inner.index.toString(),
                                    name = InnerPointHelper.getPointName(info.option.innerType, inner),
                                    imagePath = InnerPointHelper.photoFile(CaptureRegistry.appContext, info.captureId, inner).path,
                                )
                            )
                        }
                    }
                    imagesList.add(
                        CaptureImages(
                            captureId = info.captureId,
                            outer = outerImages,
                            inner = innerImages,
                        )
                    )
                }
            }
            // Called even when the list is empty.
            callback.onData(imagesList)
        }
    }

    /**
     * 根据采集 Id 列表，返回 Map<String, CarCaptureInfo>
     */
    @JvmStatic
    fun queryCaptureInfoByIds(carIds: ArrayList<String>?, callback: CaptureDataCallback?) {
        val context = CaptureRegistry.appContext
        // A null context or a null or empty list returns without calling the callback.
        if (context == null || carIds.isNullOrEmpty()) {
            CarLog.error("VRCar queryCaptureInfoByIds 参数异常 $context ${carIds?.size}")
            return
        }
        CarLog.debug("VRCar queryCaptureInfoByIds capture size ${carIds.size}")
        MainScope().launch {
            val captureInfo = CarCaptureRepository.getByCaptureIds(context, carIds)
            CarLog.debug("VRCar queryCaptureInfoByIds result size ${captureInfo.size}")
            // Ids with no stored record have no entry in the returned map.
            callback?.onData(captureInfo)
        }
    }
    // ============================查询 End============================

    // ============================Upload============================
    @JvmStatic
    fun addUploadListener(listener: UploadStatusListener?) {
        // A null listener is ignored.
        if (listener == null) {
            return
        }
        UploadManager.addListener(listener)
    }

    @JvmStatic
    fun removeUploadListener(listener: UploadStatusListener?) {
        if (listener == null) {
            return
        }
        UploadManager.removeListener(listener)
    }

    @JvmStatic
    fun cancelUpload(captureId: String?) {
        // A null or empty id is only logged, and UploadManager is not called.
        if (captureId.isNullOrEmpty()) {
            CarLog.error("cancelUpload 参数异常")
            return
        }
        CarLog.debug("cancelUpload captureId $captureId")
        UploadManager.cancelUpload(captureId)
    }

    private fun deleteCaptureFiles(context: Context, captureId: String) {
        // Rejects empty, ".", "..", or any id with a path separator, so the delete stays inside
        // the capture directory; for example "../x" contains '/' and nothing is deleted.
        if (captureId.isEmpty() || captureId == "." || captureId == ".." ||
            captureId.contains('/') || captureId.contains(File.separatorChar)
        ) {
            CarLog.error("capture id is Invalid $captureId")
            return
        }
        val path = CapturePaths.getCapturePath(context, captureId)
        // Both the capture directory and the file at the same path plus ".zip" are removed.
        FileUtils.delete(File("$path"))
        FileUtils.delete(File("$path.zip"))
    }

    /**
     * Key of the pending-deletion id set, read back from the "vr_car" preferences.
     */
    private const val SP_KEY_CURRENT_CAPTURE_ID = "currentCaptureId"
    // ============================Upload============================
}
