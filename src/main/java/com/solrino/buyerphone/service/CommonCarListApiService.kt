/*
 * Retrofit interface with two suspend POST calls shared by car lists: the user's followed cars and
 * cars similar to a detail page. Both send headers and form fields from the caller's maps and
 * return AppBaseBean wrapping a typed payload.
 */
package com.solrino.buyerphone.service

import com.solrino.base.bean.AppBaseBean
import com.solrino.buyerphone.auction6.bean.DetailSimilarCarListBean
import com.solrino.buyerphone.bean.MyAttentionListBean

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * 共用的车源列表请求接口
 */
interface CommonCarListApiService {
    /**
     * 获取我的关注列表
     */
    @FormUrlEncoded
    @POST("/attention/getMyAttentionList")
    suspend fun getMyAttentionList(
        @HeaderMap header: Map<String, String>,
        @FieldMap parames: Map<String, String>
    ): AppBaseBean<MyAttentionListBean>

    /**
     * Request fields come only from the caller's map; nothing is added here.
     */
    @FormUrlEncoded
    @POST("/recommend/detailsimilarycarlist")
    suspend fun detailSimilarCarList(
        @HeaderMap header: Map<String, String>,
        @FieldMap parames: Map<String, String>
    ): AppBaseBean<DetailSimilarCarListBean>
}
