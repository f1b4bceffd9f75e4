/*
 * Computes lowercase hex digests: MD5 over a file's bytes read in chunks, and SHA-1 over a
 * string's bytes, both formatted by toHex.
 */
package com.dortefen.vrcar.capture.checksum

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 文件摘要：MD5 + SHA-1。
 */
object FileHasher {

    fun md5File(file: File): String {
        var input: FileInputStream? = null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            input = FileInputStream(file)
            val buf = ByteArray(8192)
            var n: Int
            while (input.read(buf).also { n = it } > 0) {
                digest.update(buf, 0, n)
            }
            toHex(digest.digest())
        } catch (e: Exception) {
            // Any failure, such as a missing file, yields an empty string instead of a digest.
            e.printStackTrace()
            ""
        } finally {
            try {
                input?.close()
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    fun sha1Hex(text: String?): String {
        if (text == null) return ""
        return try {
            val digest = MessageDigest.getInstance("SHA")
            toHex(digest.digest(text.toByteArray()))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // If the algorithm is unavailable, the input text itself is returned.
            text
        }
    }

    private fun toHex(bytes: ByteArray?): String {
        val sb = StringBuilder("")
        if (bytes == null || bytes.isEmpty()) return ""
        for (b in bytes) {
            // Masking gives 0..255, so byte -1 becomes ff; the value 10 gives a, which is padded
            // to 0a.
            val hex = (b.toInt() and 0xFF).toString(16)
            if (hex.length < 2) sb.append(0)
            sb.append(hex)
        }
        return sb.toString()
    }
}
