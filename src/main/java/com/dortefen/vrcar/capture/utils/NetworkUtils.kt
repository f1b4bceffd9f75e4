/*
 * Reports whether the device has a usable network connection and logs each result at debug level.
 */
package com.dortefen.vrcar.capture.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkUtils {
    companion object NetworkUtilsCompanion {
        fun isNetworkConnected(context: Context): Boolean {
            return (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.run {
                // Below API 23 the legacy connected flag is used; from API 23 on only cellular or
                // Wi-Fi transports count, so an active network over any other transport reads as
                // disconnected.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return@run activeNetworkInfo?.isConnected ?: false
                } else {
                    // 新版SDK，通过 ConnectivityManager.getNetworkCapabilities 获取
                    val network = activeNetwork ?: return@run false
                    val networkCapabilities = getNetworkCapabilities(network) ?: return@run false
                    return@run networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                }
            }.let {
                // A missing ConnectivityManager leaves null here, which maps to false.
                return@let it ?: false
            }.also {
                CarLog.debug("NetworkUtils isNetworkConnected $it")
            }
        }
    }
}
