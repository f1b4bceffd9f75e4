package com.evnero.homemodule.bean

/**
 * The result of a car's auction (/auction/getAuctionProcessResult, HomeApiService). Nothing reads its fields yet, so none are written.
 */
class AuctionProcessResultBean
