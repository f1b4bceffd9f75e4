package com.evnero.homemodule.bean

/**
 * The home page's entries (/homePage/getHomePageData, HomeApiService). Nothing reads its fields yet, so none are written.
 */
class HomePageData
