package com.dortefen.vrcar.capture

/**
 * 获取拍摄的数据
 */
public interface CaptureImagesCallback {

    /** 获取拍摄数据 **/
    public fun onData(list: List<CaptureImages>?)
}
