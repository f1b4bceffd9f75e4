package com.solrino.base.bean.carlist

import java.io.Serializable

/**
 * What a car list hands to the single-car detail page when a car is tapped.
 */
data class SingleCarJumpBean(
    val type: Int = 0,
    val auctionId: String? = null,
    val carInfo: String? = null,
    val plateNo: String? = null,
    val conditionStr: String? = null,
    val isFollow: String? = null,
    val standardCode: Any? = null,
    val imgUrl: String? = null,
    val isOut: String? = null,
    val msrp: String? = null,
    val isNoReserve: Any? = null,
    val mileage: String? = null,
    val carAge: String? = null,
    val currentEnvironment: Int = 0,
    val sourceFrom: String? = null,
    val redCar: Int = 0,
    val recommendlog: Any? = null
) : Serializable
