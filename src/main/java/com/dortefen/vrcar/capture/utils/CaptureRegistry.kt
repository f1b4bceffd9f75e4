/*
 * Keeps process-wide capture state in one singleton: concurrent maps of options and interceptors,
 * plus mutable fields such as the context and config that callers assign. The version name and
 * install UUID are read lazily through appContext and cached once non-empty, so calls made before
 * appContext is set return an empty string.
 */
package com.dortefen.vrcar.capture.utils

import android.content.Context
import com.dortefen.vrcar.capture.Config
import com.dortefen.vrcar.capture.Option
import com.dortefen.vrcar.capture.ResourceInterceptor
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object CaptureRegistry {
    // callers reach the object as CaptureRegistry.instance
    val instance: CaptureRegistry get() = this
    val options = ConcurrentHashMap<String, Option>()
    val interceptors = ConcurrentHashMap<Int, ResourceInterceptor>()

    var sourceTag: String = ""

    private var versionName: String = ""
    private var uuid: String = ""
    var extraInfo: String? = null
    var identifier: String = ""
    var appContext: Context? = null
    var config: Config? = null

    @Synchronized
    fun getVersionName(): String {
        if (versionName.isNotEmpty()) return versionName
        val ctx = appContext ?: return ""
        // A failed lookup yields an empty string, which is not cached, so the next call tries
        // again.
        versionName = runCatching {
            ctx.packageManager.getPackageInfo(ctx.packageName, 1).versionName ?: ""
        }.getOrDefault("")
        return versionName
    }

    /**
     * Shares one lock with getVersionName, so concurrent first calls cannot create and store two
     * different UUIDs.
     */
    @Synchronized
    fun getUuid(): String {
        if (uuid.isNotEmpty()) return uuid
        val ctx = appContext ?: return ""
        val prefs = ctx.getSharedPreferences("vr_car", Context.MODE_PRIVATE)
        val saveUuid = prefs.all["vr_car_uuid"] as? String ?: ""
        uuid = if (saveUuid.isEmpty()) {
            val newUuid = UUID.randomUUID().toString()
            PreferenceUtils.put(ctx, "vr_car_uuid", newUuid)
            newUuid
        } else {
            saveUuid
        }
        return uuid
    }

    fun getPackageName(): String = appContext?.packageName ?: ""
}
