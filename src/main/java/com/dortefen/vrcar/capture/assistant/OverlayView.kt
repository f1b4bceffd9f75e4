/*
 * Shows the outline overlay for one of 16 capture positions, in a green or red version.
 * updatePosition stores a valid index and always shows the green version, and refresh draws the
 * stored position again in green or red. An image is looked up in this order: a .webp file in a
 * folder for the current outerType, then a mipmap named after the same image, then a fixed id from
 * CoverImageIds. Whether the device supports wide angle decides whether the wide-angle or the
 * normal names and arrays are used.
 */
package com.dortefen.vrcar.capture.assistant

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dortefen.vrcar.capture.hms.HarmonyOSUtils
import com.dortefen.vrcar.capture.outer.core.CoverImageIds
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CarLog
import java.io.File

/**
 * 自定义view - 覆盖图
 */
class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /**
     * Zero-based position in 0..15; only updatePosition changes it.
     */
    private var position = 0

    /**
     * Part of every folder and resource name, so it has to be set before an image loads for the
     * lookup to find the right set.
     */
    var outerType = 0

    /**
     * 底图状态更新
     */
    fun refresh(isInsight: Boolean) {
        loadImage(position, isInsight)
    }

    /**
     * 数据更新
     */
    fun updatePosition(index: Int) {
        // An index outside 0..15 is logged and ignored, which leaves the stored position and the
        // current image unchanged.
        if (index in 0..15) {
            this.position = index
        } else {
            CarLog.debug("OverlayView updatePosition indexOutOfBounds(index = $index)")
            return
        }
        loadImage(position, true)
    }

    /**
     * 覆层加载
     */
    private fun loadImage(index: Int, isSuccess: Boolean) {
        // This folder name only serves the wide-angle branch; the normal branch builds its own
        // _normal folder below.
        val path = "${this.outerType}_wide_angle"
        val dir = File(path.run {
            CapturePaths.getOutlineFilePath(context, this)
        })
        if (HarmonyOSUtils.isSupportWideAngle(context)) {
            // File names count from one: index 3 with isSuccess true gives 4_green.
            val imageName = if (isSuccess) {
                "${index + 1}_green"
            } else {
                "${index + 1}_red"
            }

            if (dir.exists() && dir.isDirectory) {
                // 是否存在覆层文件
                val bitmap = BitmapFactory.decodeFile(dir.path + "/" + imageName + ".webp")
                if (bitmap != null) {
                    setImageBitmap(bitmap)
                } else {
                    // For example, outerType 2 with index 3 in green gives wide_angle_2_4_green,
                    // and setCoverImage then adds the cover_ prefix.
                    val drawableName = "wide_angle_${this.outerType}_${imageName}"
                    setCoverImage(index, drawableName, isSuccess, true)
                }
            } else {
                val drawableName = "wide_angle_${this.outerType}_${imageName}"
                setCoverImage(index, drawableName, isSuccess,true)
            }
        } else {
            val path1 = "${this.outerType}_normal"
            val dir1 = File(path1.run {
                CapturePaths.getOutlineFilePath(context, this)
            })
            val imageName1 = if (isSuccess) {
                "${index + 1}_green"
            } else {
                "${index + 1}_red"
            }

            if (dir1.exists() && dir1.isDirectory) {
                // 是否存在覆层文件
                val bitmap = BitmapFactory.decodeFile(dir1.path + "/" + imageName1 + ".webp")
                if (bitmap != null) {
                    setImageBitmap(bitmap)
                } else {
                    // For example, outerType 2 with index 3 in red gives normal_2_4_red.
                    val drawableName = "normal_${this.outerType}_${imageName1}"
                    setCoverImage(index, drawableName, isSuccess, false)
                }
            } else {
                val drawableName = "normal_${this.outerType}_${imageName1}"
                setCoverImage(index, drawableName, isSuccess,false)
            }
        }

    }

    /**
     * getIdentifier returns 0 when no mipmap called cover_<drawableName> exists. Only in that case
     * does the image come from a CoverImageIds array, picked by isSuccess and isSupport and
     * indexed by the zero-based position.
     */
    private fun setCoverImage(index: Int, drawableName: String, isSuccess: Boolean, isSupport: Boolean) {
        val drawableId = context.resources.getIdentifier(
            "cover_$drawableName", "mipmap", context.packageName
        )

        if (drawableId > 0) {
            setImageResource(drawableId)
        } else {
            val resId = if (isSuccess) {
                if (isSupport){
                    CoverImageIds.wideAngleGreenCovers[index]
                }else {
                    CoverImageIds.normalGreenCovers[index]
                }
            } else {
                if (isSupport){
                    CoverImageIds.wideAngleRedCovers[index]
                }else {
                    CoverImageIds.normalRedCovers[index]
                }
            }
            setImageResource(resId)
        }
    }
}
