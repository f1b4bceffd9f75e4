package com.evnero.auctionlistmodule.bean

/**
 * A time tab of the auction list: the title it shows, and the one it shows while selected.
 */
class TableTitleBean {
    var title: String = ""
    var selectTitle: String = ""
    var isSelect: Boolean = false
}
