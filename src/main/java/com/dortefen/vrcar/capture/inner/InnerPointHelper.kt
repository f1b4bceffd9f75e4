/*
 * Turns a car capture's interior option into its ordered list of capture points and resolves each
 * point's label, icon and photo file. buildPointList creates default points for the configured
 * InnerType, then swaps in points already recorded in captureInfo.inner that equal one of them.
 * The list therefore keeps the type's order while carrying saved data. getPointIcon and
 * getPointName share one slot rule: point.index minus one, except that the third point of POINT_3
 * uses slot 3. Out-of-range slots fall back to the first icon or an empty name.
 */
package com.dortefen.vrcar.capture.inner

import android.content.Context
import android.graphics.Bitmap

import com.dortefen.vrcar.capture.InnerType
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.bean.CenterPoint
import com.dortefen.vrcar.capture.bean.LeftPoint
import com.dortefen.vrcar.capture.bean.MidPoint
import com.dortefen.vrcar.capture.bean.TopPoint
import com.dortefen.vrcar.capture.outer.core.PhotoSaver
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CaptureRegistry

import java.io.File

object InnerPointHelper {

  /**
   * There are four entries, indexed by the slot that getPointName computes.
   */
  private val textIdList by lazy {
    arrayListOf(
        R.string.vr_car_inner_position_1,
        R.string.vr_car_inner_position_2,
        R.string.vr_car_inner_position_3,
        R.string.vr_car_inner_position_4
    )
  }

  private val iconIdList by lazy {
    arrayListOf(
        R.mipmap.inner_point_jiashiwei,
        R.mipmap.inner_point_zhongkongwei,
        R.mipmap.inner_point_houpaizuowei,
        R.mipmap.inner_point_houpai
    )
  }

  /**
   * indexOf matches by CapturePoint equality. Recorded points equal to no default are dropped, and
   * if several equal the same default, the last one wins.
   */
  fun buildPointList(captureInfo: CarCaptureInfo): ArrayList<CapturePoint> {
    val points: ArrayList<CapturePoint> = when (captureInfo.option.innerType) {
      InnerType.POINT_2 -> {
        arrayListOf(
            LeftPoint(true),
            CenterPoint(true)
        )
      }
      InnerType.POINT_3 -> {
        arrayListOf(
            LeftPoint(true),
            CenterPoint(true),
            MidPoint(true)
        )
      }
      InnerType.POINT_4 -> {
        arrayListOf(
            LeftPoint(true),
            CenterPoint(true),
            MidPoint(true),
            TopPoint(true)
        )
      }
      else -> {
        // Any other InnerType gets the same three points as POINT_3.
        arrayListOf(
            LeftPoint(true),
            CenterPoint(true),
            MidPoint(true)
        )
      }
    }

    captureInfo.inner.forEach { point ->
      val index = points.indexOf(point)
      if (index >= 0) {
        points[index] = point
      }
    }

    return points
  }

  /**
   * For example, POINT_3 with index 3 uses slot 3, the fourth icon, while POINT_4 with index 3
   * uses slot 2. Index 0 or 5 falls back to the first icon, and a null type always returns the
   * first icon.
   */
  fun getPointIcon(type: InnerType?, point: CapturePoint): Int {
    var index = point.index - 1
    if (type == null) {
      return iconIdList[0]
    }

    if (type == InnerType.POINT_3 && point.index == 3) { // 特殊处理
      index = point.index
    }
    return if (index in 0 until iconIdList.size) {
      iconIdList[index]
    } else {
      iconIdList[0]
    }
  }

  fun getPointName(type: InnerType?, point: CapturePoint): String {
    var index = point.index - 1

    // Unlike the icon lookup, a null type gives an empty name. A missing app context also gives an
    // empty name.
    if (type == null) {
      return ""
    }

    if (type == InnerType.POINT_3 && point.index == 3) { // 特殊处理
      index = point.index
    }
    return if (index in 0 until textIdList.size) {
      CaptureRegistry.instance
          .appContext
          ?.getString(textIdList[index]) ?: ""
    } else {
      ""
    }
  }

  /**
   * The file is named after the point index, for example "2.jpg", inside the inner directory for
   * this id.
   */
  fun photoFile(context: Context?, id: String, innerPoint: CapturePoint): File {
    return File(
        CapturePaths.getInnerPathOrEmpty(context, id),
        "${innerPoint.index}.jpg"
    )
  }

  fun loadPhoto(filePath: String): Bitmap? {
    // with(PhotoSaver) brings its decodeScaled extension into scope, called with 1920 and 1440.
    return with(PhotoSaver) { filePath.decodeScaled(1920, 1440) }
  }

}
