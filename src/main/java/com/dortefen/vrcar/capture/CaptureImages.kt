package com.dortefen.vrcar.capture

/**
 * 创建视角图片数据
 * @param captureId 视角id
 * @param outer 外部图
 * @param inner 内部图
 */
data class CaptureImages(
    val captureId: String,
    val outer: List<String>,
    val inner: List<InnerResource>
)
