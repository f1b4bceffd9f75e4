package com.zaldevan.rrclog.net;

import com.zaldevan.rrclog.model.RrcLogResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 日志网络层
 */
public interface RrcLogApi {

    /**
     * 表单post请求
     *
     * @param url       请求连接
     * @param fieldsMap 表单参数
     * @return Observable<RrcLogResponse>
     */
    @FormUrlEncoded
    @POST
    Observable<RrcLogResponse> submitLog(@Url String url, @FieldMap HashMap<String, String> fieldsMap);

    /**
     * post请求
     *
     * @param url  请求连接
     * @param body 请求体
     * @return Observable<RrcLogResponse>
     */
    @POST
    Observable<RrcLogResponse> submitLog(@Url String url, @Body String body);
}
