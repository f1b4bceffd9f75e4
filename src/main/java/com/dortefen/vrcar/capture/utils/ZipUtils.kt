/*
 * Packs a folder's contents into a zip archive. zipFolder opens the output stream, walks the
 * folder's top-level entries except one named audio, and hands each to the recursive zip, which
 * copies files in 8 KB chunks and descends into directories. Entry names leave out the source
 * folder's own name, and any file or folder whose name equals excludeFileName is skipped at every
 * depth. The result is true only when no entry failed; bad input or any exception yields false,
 * and the stream is closed in finally.
 */
package com.dortefen.vrcar.capture.utils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    fun zipFolder(
        sourceFolder: File?,
        targetZipFile: File?,
        excludeFileName: String?
    ): Boolean {
        if (sourceFolder == null || targetZipFile == null || !sourceFolder.exists() || !sourceFolder.isDirectory) {
            return false
        }
        //准备打包的对象zipOutputStream
        val files = sourceFolder.listFiles()
        var zipOutputStream: ZipOutputStream? = null
        try {
            zipOutputStream = ZipOutputStream(FileOutputStream(targetZipFile))
        } catch (e: Exception) {
            CarLog.errorWithThrowable("VRCarFileUtils", "zipFolder", e)
            return false
        }
        try {
            var result = false
            for (file in files) {
                if (file.name != "audio") {
                    result = zip(file, "", zipOutputStream, "", excludeFileName)
                }
                if (!result) {
                    // The first failed entry ends the loop, and its false becomes the method's
                    // result.
                    break // Stop if any file failed
                }
            }
            return result
        } catch (e: Exception) {
            CarLog.errorWithThrowable("VRCarFileUtils", "zipFolder", e)
            return false
        } finally {
            zipOutputStream.close()
        }
    }

    @Throws(IOException::class)
    private fun zip(
        inputFile: File,
        baseName: String,
        zos: ZipOutputStream,
        comment: String?,
        excludeFileName: String?
    ): Boolean {
        //压缩包内文件名定义
        var entryName = baseName + File.separator + inputFile.name
        // An excluded name counts as success, so the walk carries on.
        if (excludeFileName == inputFile.name) {
            //跳过排除的文件
            return true
        }
        if (!inputFile.isDirectory) {
            //如果不是目录（文件夹），即开始压缩文件
            var `is`: BufferedInputStream? = null  //创建文件读取对象用户读取本地文件
            try {
                `is` = BufferedInputStream(FileInputStream(inputFile))
                val entry = ZipEntry(entryName)  //创建一个ZipEntry对象作为压缩包中的一个文件
                entry.comment = comment
                zos.putNextEntry(entry) //将元素放入zos中
                val buffer = ByteArray(8192)
                var count = 0
                while ((`is`.read(buffer, 0, buffer.size)
                        .also { count = it }) != -1
                ) {
                    zos.write(buffer, 0, count)
                }
                zos.closeEntry()  //关闭当前ZipEntry
            } finally {
                `is`?.close()
            }
        } else {
            //压缩文件夹
            val fileList = inputFile.listFiles()  //得到文件下的文件列表   //如果没有子文件, 则添加进去即可
            // Empty or unlistable directories are stored as a name ending in /, so they still
            // appear in the archive.
            if (fileList == null || fileList.size <= 0) {
                val entry = ZipEntry(entryName + "/")
                entry.comment = comment
                zos.putNextEntry(entry)
                zos.closeEntry()
            } else {
                //如果有子文件, 遍历子文件
                for (file in fileList) {
                    if (!zip(file, entryName, zos, comment, excludeFileName)) return false
                }
            }
        }
        return true
    }
}
