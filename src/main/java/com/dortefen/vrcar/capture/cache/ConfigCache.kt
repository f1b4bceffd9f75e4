/*
 * Keeps the cached config JSON strings, the current version, the last check time and a generated
 * device id in one private SharedPreferences file. Every write goes through apply(), and every
 * read falls back to an empty string or 0. saveConfigVersion stores the new version first and then
 * stamps the check time. getThetaConfig reads on top of the stored inner JSON.
 */
package com.dortefen.vrcar.capture.cache

import android.content.Context
import android.content.SharedPreferences
import com.dortefen.vrcar.capture.utils.CarLog
import org.json.JSONObject
import java.util.UUID

/**
 * @description 缓存列表json数据
 */
object ConfigCache {

    /**
     * Every accessor opens the same file by name, so all keys in this object share one store.
     */
    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("table_config", Context.MODE_PRIVATE)
    }

    /**
     * 获取本地配置最近更新的时间
     */
    fun getCheckTime(context: Context): Long {
        // Gives 0 until updateCheckTime has run once, either directly or through
        // saveConfigVersion.
        return getPrefs(context).getLong("check_time",  0)
    }

    /**
     * 更新缓存json数据
     */
    fun updateInnerConfig(context: Context, jsonData: String) {
        getPrefs(context).edit().putString("inner", jsonData).apply()
    }

    fun updateOuterConfig(context: Context, jsonData: String) {
        CarLog.debug("ConfigCacheData updateOuterConfig, jsonData = $jsonData")
        getPrefs(context).edit().putString("outer", jsonData).apply()
    }

    /**
     * 读取缓存json数据
     */
    fun getInnerConfig(context: Context): String {
        val jsonData = getPrefs(context).getString("inner", "")
        // getString is typed nullable, so both null and an empty value collapse to "".
        return if (jsonData.isNullOrEmpty()) "" else jsonData
    }

    /**
     * 读取缓存theta_config
     */
    fun getThetaConfig(context: Context): String {
        val thetaConfigJson = getInnerConfig(context)
        // When no inner config is stored, JSONObject("") throws and the catch returns "". A
        // missing "theta_config" key also yields "" through optString.
        try {
            val obj = JSONObject(thetaConfigJson)
            return obj.optString("theta_config")
        } catch (e: Exception) {
            return ""
        }
    }

    fun getOuterConfig(context: Context): String {
        val jsonData = getPrefs(context).getString("outer", "")
        return if (jsonData.isNullOrEmpty()) "" else jsonData
    }

    /**
     * 更新检测时间
     */
    fun updateCheckTime(context: Context) {
        // Stores wall-clock milliseconds, which getCheckTime reads back.
        getPrefs(context).edit().putLong("check_time", System.currentTimeMillis()).apply()
    }

    /**
     * 更新当前使用的版本号，
     */
    private fun updateCurrentVersion(context: Context, version: String) {
        CarLog.debug("ConfigCacheData updateCurrentVersion, version = $version")
        getPrefs(context).edit().putString("current_version", version).apply()
    }

    fun getCurrentVersion(context: Context): String {
        val version = getPrefs(context).getString("current_version", "")
        return if (version.isNullOrEmpty()) "" else version
    }

    /**
     * 生成获取一个唯一id
     * 每次获取从sp中获取，如果获取不到，生成保存
     */
    fun getDeviceUniqueId(context: Context): String {
        // The first call finds nothing and saves a random UUID. Later calls return that same
        // value, so the id stays stable until the preferences are cleared.
        var id = getPrefs(context).getString("device_unique_id", "")
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            getPrefs(context).edit().putString("device_unique_id", id).apply()
        }
        return id
    }

    fun saveConfigVersion(context: Context, newVersion: String) {
        CarLog.debug("ConfigCacheData updateOuterConfig")
        // 保存新的版本号
        updateCurrentVersion(context, newVersion)
        // 更新检测时间
        updateCheckTime(context)
    }

}
