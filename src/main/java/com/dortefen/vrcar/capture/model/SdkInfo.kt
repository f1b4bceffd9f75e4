/*
 * Groups the resource id, upload token, key and WOS upload config into one value; toString labels
 * it SDKInfo.
 */
package com.dortefen.vrcar.capture.model

data class SdkInfo(
    val resourceId: Long,
    val uploadToken: String,
    val key: String,
    val wosUploadConfig: WosUploadConfig
) {
    override fun toString(): String {
        return "SDKInfo(resourceId=$resourceId, uploadToken=$uploadToken, key=$key, wosUploadConfig=$wosUploadConfig)"
    }
}
