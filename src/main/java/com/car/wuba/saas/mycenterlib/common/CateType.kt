package com.car.wuba.saas.mycenterlib.common

/**
 * The car categories of the my-center page: the category id the app keeps (SP_SELECT_TYPE) and
 * its name.
 */
enum class CateType(val code: Int, val value: String) {
    CATE_ESC(29, "二手车"),
    CATE_GCC(4291, "工程车"),
    CATE_HC(4292, "货车"),
    CATE_KC(4293, "客车")
}
