/*
 * Receives capture data as a map from string keys to CarCaptureInfo entries.
 */
package com.dortefen.vrcar.capture

import com.dortefen.vrcar.capture.bean.CarCaptureInfo

public interface CaptureDataCallback {
    fun onData(map: Map<String, CarCaptureInfo>)
}
