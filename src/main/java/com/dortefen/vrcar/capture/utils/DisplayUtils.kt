/*
 * Groups stateless helpers on a companion object: screen height and aspect-ratio checks, a volume
 * check and a window brightness boost that read CaptureRegistry.config on each call, recursive
 * file deletion, a lifecycle-bound delayed launch, and dp/px conversion. Conversions and the
 * aspect check default to the system display metrics rather than those of a particular context.
 */
package com.dortefen.vrcar.capture.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DisplayUtils {


    companion object {
        /**
         * 获取屏幕真实高度
         */
        fun getScreenHeight(context: Context): Int {
            // On API 30 and above the current window bounds are used; older releases fall back to
            // the default display's pixel height.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val height: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = windowManager.currentWindowMetrics
                CarLog.debug("init" + "----R, height = ${metrics.bounds.height()}, width = ${metrics.bounds.width()}")
                height = metrics.bounds.height()
            } else {
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                CarLog.debug("init, height = ${metrics.heightPixels}, width = ${metrics.widthPixels}")
                height = metrics.heightPixels
            }
            return height
        }

        /**
         * 判断屏幕是否窄屏（宽高比<=16:9）
         */
        fun isNarrowAspectRatio(
            metrics: DisplayMetrics = Resources.getSystem().displayMetrics
        ): Boolean {
            // Dividing the longer side by the shorter one makes the test independent of
            // orientation: 1920x1080 gives 1.777..., equal to 16:9 and so narrow, while 2400x1080
            // gives about 2.22 and is not.
            val width = max(metrics.widthPixels, metrics.heightPixels)
            val height = min(metrics.widthPixels, metrics.heightPixels)
            return width * 1.0 / height <= 16.0 / 9
        }


        /**
         * 判断音量是否大于最小音量
         */
        fun isVolumeAboveLimit(applicationContext: Context?): Boolean {
            if(applicationContext == null)
                return false
            // A missing config or a configured volume of zero or less means there is no limit, so
            // the check passes.
            val config = CaptureRegistry.config
            val configVolume = config?.volume ?: 0
            if (configVolume <= 0)
                return true

            val audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val minVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
            } else {
                0 // 低于 API 28 的最小音量默认为 0
            }
            // The configured volume is a percentage of the stream's range, computed with integer
            // division: with min 0, max 15 and a setting of 40 this is 0 + 15*40/100 = 6, and the
            // current volume must be strictly above 6.
            val compareValue = minVolume + (maxVolume - minVolume) * configVolume / 100
            val currentVolume =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            return currentVolume > compareValue
        }



    /**
     * 设置屏幕亮度
     */
        fun Activity.applyBrightness() {
        // This only ever raises brightness. It acts when the configured percentage is positive,
        // automatic brightness is off and the system level is lower; otherwise it leaves the
        // window untouched.
        val config = CaptureRegistry.config ?: return
        val screenBrightness = config.screenBrightness
        if (screenBrightness > 0) {
            // 手机系统亮度
            val sysBrightness = getSystemBrightness(this)
            if (sysBrightness < 0) {
                CarLog.error("Utils cannot get system screen brightness ")
                return
            }
            // Converts the system 0..255 level to a percentage with integer math, so 128 becomes
            // 50 and can be compared with the configured value.
            val systemBrightness = sysBrightness * 100 / 255
            val isAutoBrightness = isAutoBrightness(this)
            CarLog.debug("Utils system isAutoBrightness $isAutoBrightness sys: $systemBrightness")
            if (!isAutoBrightness && systemBrightness < screenBrightness) {
                CarLog.debug( "Utils setActivity Window screen user: $screenBrightness")
                // 应用亮度更新。
                val lp: WindowManager.LayoutParams? = window?.attributes
                // The window field takes a 0..1 fraction, so a configured 80 becomes 0.8.
                lp?.screenBrightness = screenBrightness.toFloat() / 100
            }
        }
    }

        // 判断是否开启了自动亮度调节
        private fun isAutoBrightness(activity: Activity): Boolean {
            // Any failure to read the mode is treated as automatic brightness being off.
            var isAutoBrightness = false
            try {
                isAutoBrightness =
                    Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
            } catch (e: Exception) {
            }
            return isAutoBrightness
        }

        // 获取系统亮度
        private fun getSystemBrightness(activity: Activity): Int {
            return try {
                return Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            } catch (e: Exception) {
                -1
            }
        }

    fun hasCaptureFiles(context: Context, captureId: String): Boolean {
        val outerPath = CapturePaths.getOuterPathOrEmpty(context, captureId)
        val file = File(outerPath)
        // True only when the capture's outer folder exists and lists at least one entry; a null
        // listing counts as empty.
        if (file.exists() && !file.listFiles().isNullOrEmpty()) {
            return true
        }
        return false
    }

    fun deleteRecursively(file: File) {
        try {
            if (!file.exists()) return
            // Children are deleted first because a directory can only be removed once it is empty;
            // if its listing is null, the directory itself is left in place.
            if (file.isDirectory) {
                for (child in file.listFiles() ?: return) {
                    deleteRecursively(child)
                }
            }
            file.delete()
        } catch (e: Exception) {
            CarLog.error("UploadManager", "delete file error")
        }
    }

    fun LifecycleOwner.launchDelayed(
        delayMs: Long,                  // 延迟时间
        dispatcher: CoroutineDispatcher = Dispatchers.Main,  // 默认在主线程执行
        block: () -> Unit               // 要执行的代码块
    ): Job {
        // Running in lifecycleScope ties the delayed block to the owner, so it is cancelled with
        // that scope if the owner is destroyed before the delay ends.
        return lifecycleScope.launch(dispatcher) {
            delay(delayMs)
            block()
        }
    }

    fun dpToPx(value: Number): Float = value.dpToPx()
    fun Number.dpToPx(metrics: DisplayMetrics = Resources.getSystem().displayMetrics): Float =
        toFloat() * metrics.density
    fun pxToDp(value: Number): Float = value.pxToDp()
    fun Number.pxToDp(metrics: DisplayMetrics = Resources.getSystem().displayMetrics): Float =
        toFloat() / metrics.density
    }
}
