package com.evnero.homemodule.bean

/**
 * The channels shown in turn on the home page (/channel/getChannelPollList, HomeApiService). Nothing reads its fields yet, so none are written.
 */
class ChannelListBannerBean
