package com.dortefen.vrcar.capture.database

/**
 * 数据库中一辆车的采集数据（表 capture）：captureId 为键，car_info 为 [CarCaptureInfoCodec] 编出的 JSON，
 * localId 为自增行号（0 表示尚未入库）。
 */
class CaptureEntity(val carId: String, val carInfo: String) {
    var localId: Int = 0
}
