package com.dortefen.vrcar.capture

/**
 * 内部图 点位类型
 */
enum class InnerType(val value: Int) {

    /**
     * 二个点位
     */
    POINT_2(0),

    /**
     * 三个点位
     */
    POINT_3(1),

    /**
     * 四个点位
     */
    POINT_4(2),
}
