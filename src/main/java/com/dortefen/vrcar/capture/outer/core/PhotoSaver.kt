package com.dortefen.vrcar.capture.outer.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.ImageProxy
import java.io.File
import java.io.FileOutputStream

object PhotoSaver {
    // callers reach the object as PhotoSaver.instance
    val instance: PhotoSaver get() = this

    /**
     * 通用文件命名：按 index (0-based) 生成 1.jpg, 2.jpg ...
     */
    fun indexedJpgFile(base: File, index: Int): File =
        File(base, "${index + 1}.jpg")

    /**
     * 通用文件命名：按指定 id 生成 {id}.jpg
     */
    fun namedJpgFile(base: File, id: String): File =
        File(base, "$id.jpg")

    /**
     * 从磁盘文件解码最多 [maxWidth]×[maxHeight] 的位图，使用 inSampleSize 下采样。
     * 返回 null 表示路径为空、文件不存在或解码失败。
     */
    fun String.decodeScaled(maxWidth: Int, maxHeight: Int): Bitmap? {
        // An empty path is rejected before any decode is attempted, so callers get null rather
        // than an exception.
        if (isEmpty()) return null
        return try {
            // First pass reads only the header to get outWidth and outHeight; no pixel memory is
            // allocated.
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(this, opts)
            // Both width and height are compared with their limits; an image within both is
            // decoded at full size.
            if (opts.outWidth > maxWidth || opts.outHeight > maxHeight) {
                val sample = computeInSampleSize(
                    opts.outWidth, opts.outHeight, maxWidth, maxHeight
                )
                val byWidth = opts.outWidth.toLong() * maxHeight >= opts.outHeight.toLong() * maxWidth
                val scaleOpts = BitmapFactory.Options().apply {
                    inScaled = true
                    inSampleSize = sample
                    // inDensity/inTargetDensity scale the sampled result down to fit within
                    // maxWidth×maxHeight, e.g. 8064 wide with sample 2 gives 4032/8064 × 2 = maxWidth.
                    inDensity = if (byWidth) opts.outWidth else opts.outHeight
                    inTargetDensity = (if (byWidth) maxWidth else maxHeight) * sample
                    inJustDecodeBounds = false
                }
                BitmapFactory.decodeFile(this, scaleOpts)
            } else {
                BitmapFactory.decodeFile(this)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Save the encoded image in the first plane of the [ImageProxy] to [photoFile] as JPEG.
     *
     * @param photoFile 目标输出文件
     * @param quality JPEG 压缩质量
     * @param maxWidth 原始图像最大宽度（超出则下采样，默认 4032）
     * @param maxHeight 原始图像最大高度（超出则下采样，默认 3024）
     * @return true = 成功，false = 失败
     */
    fun ImageProxy.saveAsJpeg(
        photoFile: File,
        quality: Int,
        maxWidth: Int = 4032,
        maxHeight: Int = 3024
    ): Boolean {
        val buffer = planes[0].buffer
        buffer.rewind() // Rewind the buffer to zero
        val data = ByteArray(buffer.capacity())
        buffer.get(data) // Copy the buffer into a byte array
        buffer.rewind() // Reset the buffer to zero again for the next write

        var bitmap: Bitmap? = null
        val width = width
        val height = height
        val opts = BitmapFactory.Options()
        // Dimensions come from the ImageProxy, so no bounds-only decode pass is needed here.
        if (width > maxWidth || height > maxHeight) {
            val sample = computeInSampleSize(width, height, maxWidth, maxHeight)
            val byWidth = width.toLong() * maxHeight >= height.toLong() * maxWidth
            opts.inScaled = true
            opts.inSampleSize = sample
            opts.inDensity = if (byWidth) width else height
            opts.inTargetDensity = (if (byWidth) maxWidth else maxHeight) * sample
            opts.inJustDecodeBounds = false
        }

        try {
            // Decodes the whole buffer capacity, so any bytes past the JPEG end are also handed to
            // the decoder.
            bitmap = BitmapFactory.decodeByteArray(data, 0, buffer.capacity(), opts)
            val fos = FileOutputStream(photoFile)
            // use closes the stream even when compress throws.
            fos.use { bitmap!!.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            return true
        } catch (e: Exception) {
            return false
        } finally {
            // Recycling in finally frees the bitmap on both the success and the failure path.
            bitmap?.recycle()
        }
    }

    private fun computeInSampleSize(
        srcW: Int, srcH: Int, dstW: Int, dstH: Int
    ): Int {
        // Uses the smaller of the two ratios, so the sample never shrinks either side below its
        // limit, e.g. 8000×3000 against 4032×3024 gives min(1.98, 0.99), so sample 1.
        val scaleW = srcW.toDouble() / dstW
        val scaleH = srcH.toDouble() / dstH
        val scale = minOf(scaleW, scaleH)
        var s = 1f
        // Largest power of two not above the scale; a scale below 2 yields 1.
        while (s * 2f <= scale) s *= 2f
        return s.toInt()
    }
}
