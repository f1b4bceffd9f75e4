/*
 * Declares a Retrofit call that form-posts caller-supplied headers and fields to the channel list
 * endpoint and suspends until the wrapped response arrives.
 */
package com.evnero.auctionlistmodule.constants

import com.solrino.base.bean.AppBaseBean
import com.evnero.auctionlistmodule.bean.ChannelListBean

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface AuctionListApiService {
    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root.
     */
    @POST("/channel/getChannelList")
    @FormUrlEncoded
    suspend fun getChannelList(
        @HeaderMap head: Map<String?, String?>, @FieldMap map: Map<String?, String?>
    ): AppBaseBean<ChannelListBean>
}
