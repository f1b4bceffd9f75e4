/*
 * Returns the paths of the image files in a capture's outer directory, ordered by the number in
 * each file name through NumericNameComparator.
 */
package com.dortefen.vrcar.capture.gledit

import android.content.Context
import com.dortefen.vrcar.capture.utils.CapturePaths
import java.io.File
import java.util.Locale

object ImageListing {
    fun listImagePaths(captureId: String, context: Context): List<String> {
        val outerDir = File(CapturePaths.getOuterPathOrEmpty(context, captureId))
        // listFiles gives null when the directory is missing or cannot be read, and the elvis
        // turns that into an empty list.
        val outerFiles = outerDir.listFiles { file -> file.isImageFile() }?.run {
            if (size > 1) {
                sortWith(NumericNameComparator())
            }

            toMutableList()
        } ?: mutableListOf()

        return outerFiles.map(File::getPath)
    }

    private fun File.isImageFile(): Boolean {
        val imageExtensions = CapturePaths.imageExtensions
        // The extension is uppercased with Locale.ROOT, so "a.jpg" becomes "JPG" and
        // imageExtensions must hold uppercase entries.
        return imageExtensions.contains(extension.uppercase(Locale.ROOT))
    }
}
