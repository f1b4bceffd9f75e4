package com.dortefen.vrcar.capture

/**
 * 鉴权服务环境
 */
enum class VRCarEnv {

    /**
     * 线上环境
     */
    ONLINE,

    /**
     * 测试环境
     */
    TEST,
}
