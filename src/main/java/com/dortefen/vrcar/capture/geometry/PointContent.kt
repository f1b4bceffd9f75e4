package com.dortefen.vrcar.capture.geometry

/**
 * 采集点的附加信息（PointEntity.content 的 JSON）：图片路径列表与缩略图
 */
data class PointContent(val pictures: List<String>, val thumbnail: String)
