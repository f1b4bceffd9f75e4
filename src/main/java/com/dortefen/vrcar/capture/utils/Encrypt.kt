package com.dortefen.vrcar.capture.utils

import android.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 上传接口的签名、授权结果的解读与采集编号
 */
object Encrypt {

    /**
     * The "sign" header of the upload server's requests: HMAC-SHA256 of the query as sent, keyed
     * with the secret (the app secret for authorize, the authorized key for upload), in lower-case
     * hex; null when there is no query or no secret.
     */
    @JvmStatic
    fun authorSign(query: String?, secret: String?): String? {
        if (query.isNullOrEmpty() || secret.isNullOrEmpty()) {
            return null
        }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        return mac.doFinal(query.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    /**
     * The authorize answer's sdkInfo as JSON text. The first commit holds no cipher or key for it;
     * it is read as Base64 of the UTF-8 JSON, the form the upload server stand-in sends.
     */
    @JvmStatic
    fun decrypt(sdkInfo: String): String {
        return String(Base64.decode(sdkInfo, Base64.NO_WRAP), Charsets.UTF_8)
    }

    /**
     * A new capture's own id (32 hex characters), sent with its upload as vrcar_cid.
     */
    @JvmStatic
    fun createVRCarCID(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }
}
