/*
 * Declares the Retrofit calls used by the home module, each a form-encoded POST whose request
 * headers and body fields come straight from the maps the caller passes in. All methods are
 * suspend functions, so they must run inside a coroutine. Each returns its payload wrapped in
 * AppBaseBean. A non-2xx HTTP status surfaces as a thrown exception rather than a returned value.
 */
package com.evnero.homemodule.Http

import com.solrino.base.bean.AppBaseBean
import com.solrino.base.bean.resp.RespNewBannerBean
import com.evnero.homemodule.bean.AttontionCarCountData
import com.evnero.homemodule.bean.AuctionProcessResultBean
import com.evnero.homemodule.bean.ChannelListBannerBean
import com.evnero.homemodule.bean.CityLocationBean
import com.evnero.homemodule.bean.DepositData
import com.evnero.homemodule.bean.HomePageData

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface HomeApiService {

    /**
     * Like every path here, the leading slash resolves it against the base URL's host root,
     * dropping any path segments the base URL carries.
     */
    @POST("/buyerservice/banner/getBannerList")
    @FormUrlEncoded
    suspend fun getHomeBannerList(
        @HeaderMap head: Map<String?, String?>, @FieldMap map: Map<String?, String?>
    ): AppBaseBean<ArrayList<RespNewBannerBean>>

    /**
     * /home/getAttentionCarCount
     */
    @POST("/home/getAttentionCarCount")
    @FormUrlEncoded
    suspend fun getAttentionCarCount(
        @HeaderMap head: Map<String?, String?>, @FieldMap map: Map<String?, String?>
    ): AppBaseBean<AttontionCarCountData>

    /***
     * 首页入口
     */
    @POST("/homePage/getHomePageData")
    @FormUrlEncoded
    suspend fun getHomePageData(
        @HeaderMap head: Map<String?, String?>, @FieldMap map: Map<String?, String?>
    ): AppBaseBean<HomePageData>

    /***
     * 获取用户定位
     */
    @POST("/location/getCityByCoordinates")
    @FormUrlEncoded
    suspend fun getLocation(
        @HeaderMap head: Map<String?, String?>, @FieldMap map: Map<String?, String?>
    ): AppBaseBean<CityLocationBean>


    // 轮播接口
    @POST("/channel/getChannelPollList")
    @FormUrlEncoded
    suspend fun getChannelBannerList(
        @HeaderMap head: Map<String?, String?>, @FieldMap map: Map<String?, String?>
    ): AppBaseBean<ChannelListBannerBean>

    /**
     * Unlike the other calls, this one takes a mutable header map and a HashMap with non-null
     * String keys and values, so callers must build those exact types.
     */
    @FormUrlEncoded
    @POST("/cashDeposit/getCashDepositInfo")
    suspend fun getDeposit(
        @HeaderMap headerMap: MutableMap<String?, String?>,
        @FieldMap mParams: HashMap<String, String>
    ): AppBaseBean<DepositData>

    /**
     * 观看竞拍过程
     */
    @FormUrlEncoded
    @POST("/auction/lookProcess")
    suspend fun getAuctionLookProcess(
        @HeaderMap head: Map<String?, String?>, @FieldMap map: Map<String?, String?>
    ): AppBaseBean<Any>


    /**
     * 获取竞拍结果
     */
    @FormUrlEncoded
    @POST("/auction/getAuctionProcessResult")
    suspend fun getAuctionProcessResult(
        @HeaderMap head: Map<String?, String?>,
        @FieldMap map: Map<String?, String?>
    ): AppBaseBean<AuctionProcessResultBean>
}
