package com.evnero.homemodule.constrant

/**
 * These values are not contiguous, so always compare against the named constants.
 */
const val carSubscribe: Int = 0 //可预约
const val carBusiness: Int = 2 //车商可竞拍
const val carPacking: Int = 3 //正在整备
const val carOther: Int = 4 //显示全部车辆
