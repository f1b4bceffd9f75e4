package com.dortefen.vrcar.capture.checksum

import android.content.Context
import com.dortefen.android.library.network.http.ServerSetting
import com.dortefen.vrcar.capture.VRCarEnv
import com.dortefen.vrcar.capture.cache.ConfigCache
import com.dortefen.vrcar.capture.cache.ConfigData
import com.dortefen.vrcar.capture.cache.OutlineData
import com.dortefen.vrcar.capture.cache.ThetaConfigData
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.CarLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * 拍摄配置（外部轮廓、内部 theta_config）的热更新
 * Asks the capture server for the current config version; when it differs from the one in use,
 * downloads the listed files through [DownloadTask] and reports UPDATE with the progress (100 when
 * done, then the new version is kept); NONE when nothing is to update, FAILURE when the check or a
 * download fails.
 */
object HotUpdateConfigManager {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor()).build()
    }

    private fun getBaseUrl(env: VRCarEnv?) = if (env == VRCarEnv.TEST) {
        "upload-test.example"
    } else {
        "upload.example"
    }

    fun checkConfigVersion(context: Context?, listener: ResultListener) {
        val appContext = context?.applicationContext
        if (appContext == null) {
            listener.onResult(ResultListener.ResultType.FAILURE, 0f)
            return
        }
        val current = ConfigCache.getCurrentVersion(appContext)
        val url = "https://${getBaseUrl(CaptureRegistry.config?.environment)}/config?version=$current"
        client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                CarLog.error("HotUpdateConfigManager checkConfigVersion, onFailure msg = ${e.message}")
                listener.onResult(ResultListener.ResultType.FAILURE, 0f)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val data = JSONObject(response.body()?.string() ?: "").optJSONObject("data")
                    val version = data?.optString("version") ?: ""
                    if (data == null || version.isEmpty()) {
                        listener.onResult(ResultListener.ResultType.FAILURE, 0f)
                        return
                    }
                    if (version == current) {
                        ConfigCache.updateCheckTime(appContext)
                        listener.onResult(ResultListener.ResultType.NONE, 0f)
                        return
                    }
                    val files = data.optJSONObject("files") ?: JSONObject()
                    val downloads = ArrayList<ConfigData>()
                    val outlines = data.optJSONArray("outlines")
                    for (i in 0 until (outlines?.length() ?: 0)) {
                        downloads.add(OutlineData.fromJson(outlines!!.getJSONObject(i)))
                    }
                    if (files.has("theta_config")) {
                        downloads.add(ThetaConfigData("theta_config"))
                    }
                    val stored = ConfigCache.getOuterConfig(appContext)
                    val outlineCache = if (stored.isEmpty()) HashMap() else
                        OutlineData.decodeOutlines(JSONObject(stored).optJSONArray("outlines") ?: JSONArray())
                    var failed = false
                    DownloadTask.decodeFileList(appContext, files, downloads, outlineCache) { progress ->
                        if (progress < 0f) {
                            if (!failed) listener.onResult(ResultListener.ResultType.FAILURE, 0f)
                            failed = true
                        } else {
                            if (progress == 100f) {
                                ConfigCache.saveConfigVersion(appContext, version)
                            }
                            listener.onResult(ResultListener.ResultType.UPDATE, progress)
                        }
                    }
                } catch (e: Exception) {
                    CarLog.error("HotUpdateConfigManager checkConfigVersion, parse error ${e.message}")
                    listener.onResult(ResultListener.ResultType.FAILURE, 0f)
                }
            }
        })
    }
}
