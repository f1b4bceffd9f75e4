/*
 * Lets any implementing type expose a nullable tabTitle string.
 */
package com.evnero.auctionlistmodule.view

interface TabTitleItem {
    val tabTitle: String?
}
