package com.evnero.homemodule.bean

/**
 * The count of cars the dealer follows (/home/getAttentionCarCount, HomeApiService). Nothing reads its fields yet, so none are written.
 */
class AttontionCarCountData
