/*
 * Holds network addresses, each formed by appending a path to one base address.
 */
package com.car.wuba.saas.mycenterlib.common

/**
 * 网络相关地址
 */
class ConfigUrl {
    companion object {
        /**
         * The others copy this once at companion initialization, so reassigning it later leaves
         * them unchanged.
         */
        var BASE_URL = "https://dealer-api.example"

        //我的页面功能列表
        val WODE_URL = "${BASE_URL}/ershouche/functions/listmine"
        //开通VIP
        var OPEN_VIP_URL = "$BASE_URL/ershouche/vip/vipview"
        //在线客服
        val AI_CUSTOMER_SERVICE = "${BASE_URL}/ershouche/common/customer/noread"

        //首页功能facade 点击上报
        val URL_FUNCTION_CLICK = "$BASE_URL/ershouche/new/functions/click"
    }
}
