/*
 * Builds the on-disk layout for captures under the app's private files directory. Each capture
 * lives in VrCarPic/<captureId>, with outer, inner, audio and anchor/<anchorId> subfolders, and
 * shared files sit under resource and resource/outline. The File-returning methods,
 * getCapturePath, getOutlineFilePath and getResourceDir create directories with mkdirs as a side
 * effect. The plain String builders such as getAudioPath, getInnerPath and getOuterPath only
 * compose text, so the caller must create those folders before writing into them.
 */
package com.dortefen.vrcar.capture.utils

import android.content.Context
import java.io.File
import java.nio.file.Paths

object CapturePaths {

    val imageExtensions = arrayOf("JPG")

    /**
     * 获取选中文件存放路径， 目录自动修复
     */
    fun getOuterDirectory(context: Context, captureId: String): File =
        File(getCapturePath(context, captureId), "outer").apply {
            mkdirs()
        }

    fun getAudioPath(context: Context, captureId: String): String {
        return Paths.get(context.applicationContext.filesDir.path,"VrCarPic", captureId, "audio").toString();
    }
    fun getInnerPath(context: Context, captureId: String): String {
        return Paths.get(context.applicationContext.filesDir.path,"VrCarPic", captureId, "inner").toString();
    }
    fun getOuterPath(context: Context, captureId: String): String {
        return Paths.get(context.applicationContext.filesDir.path,"VrCarPic", captureId, "outer").toString();
    }


    /**
     * Creates only the shared VrCarPic folder; the capture's own folder is returned as a path but
     * is not created here.
     */
    fun getCapturePath(context: Context, captureId: String): String {
        return File(File(context.applicationContext.filesDir, "VrCarPic")
            .apply { mkdirs() }, captureId).path
    }

    fun getResourceFilePath(context: Context, fileName: String): String {
        return "${getResourceDir(context)}/${fileName}"
    }

    /**
     * Returns an empty string for a null context or an empty id, so callers without a context get
     * no path; otherwise it gives the same location as getOuterPath.
     */
    fun getOuterPathOrEmpty(context: Context?, id: String) :String{
        return if(id.isEmpty() || context == null) "" else "${getCapturePath(context, id)}/outer"
    }

    fun getOutlineFilePath(context: Context, fileName: String): String {
        return File(getResourceDir(context) + "/outline").apply { mkdirs()}.path + "/" + fileName
    }

    fun getInnerPathOrEmpty(context: Context?, id: String) :String{
        return if(id.isEmpty() || context == null) "" else "${getCapturePath(context, id)}/inner"
    }

    /**
     * 获取选中文件存放路径， 目录自动修复
     */
    fun getInnerDirectory(context: Context, captureId: String): File =
        File(getCapturePath(context, captureId), "inner").apply {
            mkdirs()
        }

    fun getAnchorPath(context: Context, id: String, anchorId: String): String =
        getCapturePath(context,id) + "/anchor/$anchorId"

    fun getAnchorDirectory(context: Context, captureId: String, anchorId: String): File =
        File("${getCapturePath(context,captureId)}/anchor/${anchorId}/").apply {
            mkdirs()
        }
    /**
     * For id c1, anchor a1 and image i1 this yields VrCarPic/c1/anchor/a1/thumb_i1.jpg under
     * filesDir, beside the full image c1/anchor/a1/i1.jpg from getImagePath.
     */
    fun getThumbnailPath(context: Context, id: String, anchorId: String, imageId: String): String =
        "${getAnchorPath(context,id, anchorId)}/thumb_${imageId}.jpg"

    fun getImagePath(context: Context, id: String, anchorId: String, imageId: String): String =
        "${getAnchorPath(context,id, anchorId)}/${imageId}.jpg"

    private fun getResourceDir(context: Context): String {
        return File(context.applicationContext.filesDir, "resource").apply { mkdirs() }.path
    }
}
