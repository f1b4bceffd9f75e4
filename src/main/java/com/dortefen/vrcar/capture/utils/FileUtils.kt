package com.dortefen.vrcar.capture.utils

import java.io.File

/**
 * 采集文件的删除（[com.dortefen.vrcar.capture.VRCar] 删除采集目录及其 zip）
 */
object FileUtils {

    /**
     * Deletes a file, or a directory with everything under it; a missing file is left alone.
     */
    fun delete(file: File) {
        if (file.exists()) {
            file.deleteRecursively()
        }
    }
}
