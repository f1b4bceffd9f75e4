/*
 * Downloads capture configuration packages listed in a server JSON index, unpacks outline archives
 * beside where they were saved, hands inner config text to ConfigCache and reports overall
 * progress as a percentage. decodeFileList drives the flow: a producer coroutine feeds ConfigData
 * items through a channel, and each item is resolved to a URL and a local file. An existing
 * outline zip is first checked against a remote md5; otherwise the item is fetched by downloadFile
 * on OkHttp's callback threads. Finished downloads go to unzipFile or readInnerConfig, and each
 * progress value is merged by reportProgress from a shared per-item map. Negative callback values
 * signal failure instead of progress.
 */
package com.dortefen.vrcar.capture.checksum

import android.content.Context
import androidx.collection.ArrayMap
import com.dortefen.android.library.network.http.ServerSetting
import com.dortefen.vrcar.capture.cache.ConfigCache
import com.dortefen.vrcar.capture.cache.ConfigData
import com.dortefen.vrcar.capture.cache.OutlineData
import com.dortefen.vrcar.capture.cache.ThetaConfigData
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CarLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object DownloadTask {
    /**
     * Built on first use; every request passes through the interceptor from ServerSetting.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor()).build()
    }

    /**
     * Extracts all entries into the zip's own parent folder. On success it deletes the archive and
     * renames the last directory entry seen to fileName, so a top folder with another name ends up
     * under fileName. On any exception isSave becomes false and that directory is removed instead.
     * The callback gets isSave from the finally block, but it is not called when zipFile is
     * missing.
     */
    private fun unzipFile(fileName: String, zipFile: File, callback: ((isSave: Boolean) -> Unit)?) {
        if (!zipFile.exists()) {
            CarLog.debug("DownloadTask unzipFile, 文件不存在！！！")
            return
        }
        val dir = File(zipFile.parent)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var unzipFile: File? = null
        var isSave = true
        try {
            val zip = ZipFile(zipFile)
            val entries = zip.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                val entryName = entry.name
                inputStream = zip.getInputStream(entry)
                if (entry.isDirectory) {
                    // Slashes are stripped, so a nested entry such as a/b/ becomes one folder
                    // named ab; the last such folder is kept for the rename or cleanup below.
                    unzipFile = resolveEntryFile(dir, entryName.replace("/", ""))
                    if (!unzipFile.exists()) {
                        unzipFile.mkdirs()
                    }
                    continue
                }
                // Only file entries under __MACOSX/ are skipped here; a directory entry for it is
                // handled by the branch above.
                if (entryName.contains("__MACOSX/")) {
                    continue
                }
                // resolveEntryFile throws for names that climb out of dir, which ends extraction
                // through the catch with isSave false.
                val file = resolveEntryFile(dir, entryName)
                file.createNewFile()
                outputStream = FileOutputStream(file)

                val buffer = ByteArray(1024)
                var len = 0
                while (inputStream.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                }
            }
        } catch (e: Exception) {
            isSave = false
            CarLog.debug("DownloadTask unzipFile Exception(msg = ${e.message}) ！！！")
        } finally {
            outputStream?.flush()
            outputStream?.close()
            inputStream?.close()
            if (isSave) {
                // 删除下载的文件
                deleteFile(zipFile.path)
                // If the archive had no directory entry, unzipFile is null and nothing is renamed.
                if (unzipFile?.name != fileName) {
                    unzipFile?.renameTo(File(unzipFile.parent + "/" + fileName))
                }
            } else if (unzipFile?.exists() == true) {
                // 删除解压到一半失败的目录
                deleteFile(unzipFile.path)
            }
            callback?.invoke(isSave)
        }
    }

    /**
     * Accepts an entry only if its canonical path equals baseDir or lies below it. For base
     * /data/o, entry ../x resolves to /data/x and throws, while sub/a gives /data/o/sub/a.
     * Appending the separator also rejects a sibling such as /data/other.
     */
    private fun resolveEntryFile(baseDir: File, entryName: String): File {
        val target = File(baseDir, entryName)
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
            throw IOException("Zip entry is outside the target directory: $entryName")
        }
        return target
    }

    /**
     * Reads the downloaded inner config as UTF-8 text for ConfigCache.updateInnerConfig and
     * deletes the file in finally, so it is removed even after an error.
     */
    private fun readInnerConfig(context: Context, configFile: File) {
        val inputStream = FileInputStream(configFile)
        try {
            val byte = ByteArray(inputStream.available())
            inputStream.read(byte)
            val configStr = String(byte, Charsets.UTF_8)
            CarLog.debug("DownloadTask readInnerConfig, config = $configStr")
            ConfigCache.updateInnerConfig(context, configStr)
        } catch (e: Exception) {
            CarLog.error("DownloadTask readInnerConfig, Exception msg = ${e.message}")
        } finally {
            inputStream.close()
            deleteFile(configFile.path)
        }
    }

    /**
     * Starts an asynchronous GET and returns at once; the callback then runs on an OkHttp worker
     * thread. Values 0 to 1 are progress, and 1f comes once at the end if any bytes arrived. -1
     * means the request failed, -2 a non-200 status, and -3 a missing length or a read, write or
     * close error.
     */
    private fun downloadFile(
        url: String,
        outFile: File,
        callback: (progress: Float) -> Unit
    ) {
        val request = Request.Builder().url(url).build()
        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    CarLog.error("DownloadTask downloadFile, onFailure msg = ${e.message}")
                    callback(-1f)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.code() == 200) {
                        val buffer = ByteArray(8192)
                        var len = -1
                        val outStream = FileOutputStream(outFile)
                        var inputStream: InputStream? = null
                        try {
                            inputStream = response.body()?.byteStream()
                            if (inputStream != null) {
                                // OkHttp reports an unknown length as -1, so no intermediate
                                // fraction passes the check below and only the final 1f is sent.
                                val fileSize = response.body()?.contentLength()
                                if (fileSize != null) {
                                    var downloadSize = 0f
                                    while (inputStream.read(buffer).also { len = it } >= 0) {
                                        outStream.write(buffer, 0, len)
                                        downloadSize += len

                                        // Example: for 20000 bytes read in full 8192-byte chunks
                                        // the callback sees 0.4096 and 0.8192. The last chunk
                                        // reaches the full size, so no fraction is sent for it,
                                        // and 1f follows the loop.
                                        if (downloadSize < fileSize) {
                                            val progress = downloadSize / fileSize
                                            callback(progress)
                                        }
                                    }
                                    if (downloadSize > 0) {
                                        // This runs while outStream is still open. Any exception
                                        // thrown by the callback is caught below and followed by
                                        // -3.
                                        callback(1f)
                                    }
                                } else {
                                    CarLog.error("DownloadTask downloadFile, onResponse responseBody || contentLength == null)")
                                    callback(-3f)
                                }
                            }
                        } catch (e: Exception) {
                            CarLog.error("DownloadTask downloadFile, onResponse error, code = ${response.code()} : msg = ${response.message()}")
                            callback(-3f)
                        } finally {
                            try {
                                outStream.close()
                                inputStream?.close()
                            } catch (e: Exception) {
                                CarLog.error("DownloadTask downloadFile, onResponse IO close error, code = ${response.code()} : msg = ${response.message()}")
                                callback(-3f)
                            }
                        }
                    } else {
                        CarLog.error("DownloadTask downloadFile, onResponse error, code = ${response.code()} : msg = ${response.message()}")
                        callback(-2f)
                    }
                }
            })
    }

    /**
     * file rm
     */
    fun deleteFile(filePath: String) {
        // Runs rm -r on the path and on the path with .zip appended, as two processes that are not
        // waited on, so removal may still be running when this returns.
        val cmd = "rm -r $filePath"
        Runtime.getRuntime().exec(cmd)
        Runtime.getRuntime().exec("$cmd.zip")
    }

    /**
     * Each of taskSize items weighs 100 / taskSize, and the weighted sum is rounded to two
     * decimals. Example: taskSize 4 with fractions 1, 0.5 and 0.25 gives 25 * 1.75 = 43.75.
     * Locale.US keeps a dot separator so toFloat can parse the text.
     */
    private fun reportProgress(
        taskSize: Int,
        progressMap: ArrayMap<Int, Float>,
        callback: (Float) -> Unit
    ) {
        val weight = 100f / taskSize
        var totalProgress = 0f
        progressMap.forEach {
            totalProgress += (it.value * weight)
        }
        val precent = String.format(Locale.US, "%.2f", totalProgress)
        callback(precent.toFloat())
    }

    /**
     * Blocks the calling thread while a producer on Dispatchers.IO queues items through a channel
     * of capacity 5, and the loop handles them in order. Outlines are looked up in jsonObj by
     * downloadFileName and other items by fileName. The function can return before enqueued
     * downloads finish; their results arrive later through downloadFile's callback.
     */
    fun decodeFileList(
        context: Context,
        jsonObj: JSONObject,
        downloadDataList: List<ConfigData>,
        outlineCache: HashMap<String, OutlineData>,
        callback: ((Float) -> Unit)
    ) = runBlocking {
        if (downloadDataList.isEmpty()) {
            CarLog.error("DownloadTask decodeFileList, downloadDataList.isEmpty()! ! !")
            callback(-1f)
            // Reports -1 for an empty list and cancels the runBlocking scope.
            cancel()
        }
        val channel = produce(Dispatchers.IO, capacity = 5) {
            downloadDataList.forEach {
                send(it)
            }
        }
        val progressMap = ArrayMap<Int, Float>()
        var failNum = 0
        for (receive in channel) {
            try {
                var fileUrl = ""
                var outFile: File
                // Any other dataType is cast to ThetaConfigData; a failed cast lands in the catch,
                // which reports -1 and goes on to the next item.
                if (receive.dataType == "outlines") {
                    val outlineData = receive as OutlineData
                    // 1、下载外部数据包
                    CarLog.debug("DownloadTask decodeFileList fileName = $outlineData")
                    val fileObj = jsonObj.optJSONObject(outlineData.downloadFileName)
                    if (fileObj != null) {
                        fileUrl = fileObj.optString("fileUrl")
                    }
                    outFile = File(CapturePaths.getOutlineFilePath(context, "${outlineData.key}.zip"))
                    // 文件存在，判断md5信息
                    if (outFile.exists()) {
                        val fileMd5 = fileObj?.optString("md5")
                        val localMd5 = FileHasher.md5File(outFile)
                        // On a matching md5 the existing zip is reused: it is unpacked and cached
                        // under outlineData.key, and the item counts as complete without a
                        // download.
                        if (fileMd5 == localMd5) {
                            CarLog.debug("DownloadTask decodeFileList md5校验通过，无需下载")
                            unzipFile(outlineData.key, outFile) { isSave ->
                                if (isSave) {
                                    // 保存外部配置
                                    outlineCache[outlineData.key] = outlineData
                                    ConfigCache.updateOuterConfig(context, OutlineData.encodeOutlines(outlineCache))
                                }
                            }
                            progressMap[receive.hashCode()] = 1f
                            // Subtracting failNum drops failed items from the weighting: with 4
                            // items and 1 failure, each remaining item weighs 33.33, so the total
                            // can still reach 100.
                            reportProgress(downloadDataList.size - failNum, progressMap, callback)
                            continue
                        } else {
                            // 不一致，删除文件
                            deleteFile(outFile.path)
                        }
                    }
                } else {
                    // 2、下载内部数据包
                    val thetaData = receive as ThetaConfigData
                    val fileObj = jsonObj.optJSONObject(thetaData.fileName)
                    if (fileObj != null) {
                        fileUrl = fileObj.optString("fileUrl")
                    }
                    outFile = File(CapturePaths.getResourceFilePath(context, thetaData.fileName))
                }
                if (fileUrl.isNotEmpty()) {
                    // This callback runs on an OkHttp thread and may overlap later loop
                    // iterations.
                    downloadFile(fileUrl, outFile) { progress ->
                        if (progress >= 0f) {
                            if (progress == 1f) {
                                if (receive.dataType == "outlines") {
                                    val outlineData = receive as OutlineData
                                    // Fresh downloads are unpacked and cached as carType_lensType,
                                    // while the md5 reuse path uses outlineData.key.
                                    unzipFile("${outlineData.carType}_${outlineData.lensType}", outFile, object : ((Boolean) -> Unit) {
                                        override fun invoke(isSave: Boolean) {
                                            if (isSave) {
                                                // 保存外部配置
                                                outlineCache["${outlineData.carType}_${outlineData.lensType}"] = outlineData
                                                val data = OutlineData.encodeOutlines(outlineCache)
                                                ConfigCache.updateOuterConfig(context, data)
                                            }
                                        }
                                    })
                                } else {
                                    readInnerConfig(context, outFile)
                                }
                            }
                            // Keyed by the item's hashCode, so each report replaces that item's
                            // earlier fraction.
                            progressMap[receive.hashCode()] = progress
                            reportProgress(downloadDataList.size - failNum, progressMap, callback)
                        } else {
                            // A failed download shrinks the denominator for later reports but
                            // keeps any fraction this item already stored.
                            failNum++
                            CarLog.debug("DownloadTask decodeFileList 文件下载失败， dataType = ${receive.dataType}")
                        }
                    }
                } else {
                    // A missing JSON entry or empty fileUrl counts as a failure without sending a
                    // request.
                    failNum++
                    CarLog.debug("DownloadTask decodeFileList 文件下载失败，fileUrl.isEmpty, dataType = ${receive.dataType}")
                }
            } catch (e: Exception) {
                CarLog.error("DownloadTask decodeFileList, parse error ${e.message}")
                callback(-1f)
            }
        }
        // Only failures counted before the loop ends are included, since asynchronous download
        // failures may arrive afterwards.
        if (failNum == downloadDataList.size) {
            // 都失败了直接回调-1
            CarLog.error("DownloadTask decodeFileList, all download failure! ! !")
            callback(-1f)
        }
    }
}
