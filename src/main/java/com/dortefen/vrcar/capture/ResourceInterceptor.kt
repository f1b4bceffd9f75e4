/*
 * Given a CarCaptureInfo, an implementer reports a new id through the ResourceCallBack instead of
 * returning it.
 */
package com.dortefen.vrcar.capture

import com.dortefen.vrcar.capture.bean.CarCaptureInfo

interface ResourceInterceptor {
    fun newId(captureInfo: CarCaptureInfo, callback: ResourceCallBack)
}
