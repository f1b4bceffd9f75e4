/*
 * Retrofit interface for the car-list screens: fetching car sources, toggling follows, looking up
 * business info, reading trade rules and the dislike flow. Each method is a suspend
 * form-url-encoded POST whose headers and fields come entirely from the caller's maps, so no
 * parameter is fixed here. Most calls return AppBaseBean wrapping a typed payload.
 */
package com.solrino.base.service

import com.solrino.base.bean.AppBaseBean
import com.solrino.base.bean.DislikeReasonLabelBean
import com.solrino.base.bean.carlist.AttentionBean
import com.solrino.base.bean.carlist.CarSourceListBean
import com.solrino.base.bean.carlist.PackageTradeRuleBean

import java.util.HashMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface CarListApiService {

    /**
     * 车源列表
     */
    @FormUrlEncoded
    @POST("/auction/carSourceList")
    suspend fun getCarSourceList(
        @HeaderMap head: Map<String, String>,
        @FieldMap parames: Map<String, String>
    ): AppBaseBean<CarSourceListBean>

    /**
     * Unlike the other calls, this returns the raw response body as a String, so the caller parses
     * it; the Retrofit instance needs a converter that can produce String.
     */
    @FormUrlEncoded
    @POST("/AuctionBid/AuctionAttention.ashx")
    suspend fun auctionAttention(
        @HeaderMap head: Map<String, String>,
        @FieldMap parames: Map<String, String>
    ): String

    @FormUrlEncoded
    @POST("/biddingv20/updateAttention")
    suspend fun updateAttention(
        @HeaderMap head: Map<String, String>,
        @FieldMap parames: Map<String, String>
    ): AppBaseBean<AttentionBean>

    /**
     * The payload is typed Any, so callers can rely only on the AppBaseBean envelope.
     */
    @FormUrlEncoded
    @POST("/home/lookBusinessInfo")
    suspend fun lookBusinessInfo(
        @HeaderMap head: Map<String, String>,
        @FieldMap parames: Map<String, String>
    ): AppBaseBean<Any>

    /**
     * 包打车 / 其他车 - 交易规则
     */
    @FormUrlEncoded
    @POST("/packageCar/packageTradeRule")
    suspend fun getOtherCarRule(
        @HeaderMap head: Map<String, String>,
        @FieldMap parames: Map<String, String>
    ): AppBaseBean<PackageTradeRuleBean>

    /**
     * Takes a HashMap rather than a Map, so callers must build a HashMap for the fields.
     */
    @FormUrlEncoded
    @POST("/recommend/carLabelList")
    suspend fun dislikeLabelList(
        @HeaderMap head: Map<String, String>,
        @FieldMap parames: HashMap<String, String>
    ): AppBaseBean<DislikeReasonLabelBean>

    @FormUrlEncoded
    @POST("/recommend/loseinterest")
    suspend fun dislikeCarCommit(
        @HeaderMap head: Map<String, String>,
        @FieldMap parames: Map<String, String>
    ): AppBaseBean<Any>
}
