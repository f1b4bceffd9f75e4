package com.dortefen.vrcar.capture.utils

import android.content.Context

/**
 * 采集模块的本地存储（SharedPreferences "vr_car"，[CaptureRegistry.getUuid] 从同一文件读取）
 */
object PreferenceUtils {

    fun put(context: Context, key: String, value: String) {
        context.getSharedPreferences("vr_car", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun put(context: Context, key: String, value: Set<String>) {
        context.getSharedPreferences("vr_car", Context.MODE_PRIVATE).edit().putStringSet(key, HashSet(value)).apply()
    }

    fun putBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences("vr_car", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun saveBoolean(context: Context, key: String, value: Boolean) = putBoolean(context, key, value)
}

/** The screens' name for the same store. */
typealias AppPreferences = PreferenceUtils
