package com.dortefen.vrcar.capture.model

/**
 * Immutable upload settings: host, app id, bucket, file name, token and two timing values.
 */
data class WosUploadConfig(
    val host: String,
    val appId: String,
    val bucket: String,
    val fileName: String,
    val token: String,
    val exp: Long,
    val tokenTimeout: Long
)
