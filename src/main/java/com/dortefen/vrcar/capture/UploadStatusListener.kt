/*
 * Listener receiving a CarCaptureInfo together with its UploadStatus and a float progress value.
 */
package com.dortefen.vrcar.capture

import com.dortefen.vrcar.capture.bean.CarCaptureInfo

interface UploadStatusListener {
    fun onDataChanged(captureInfo: CarCaptureInfo, uploadStatus: UploadStatus, progress: Float)
}
