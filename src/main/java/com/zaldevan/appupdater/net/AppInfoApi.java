/*
 * Retrofit service for the app update check.
 */
package com.zaldevan.appupdater.net;

import com.zaldevan.appupdater.net.response.UpdateCheckResponse;
import com.zaldevan.common.net.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AppInfoApi {
    @GET()
    Observable<BaseResponse<UpdateCheckResponse>> getAppVersion(@Url String url, @Query("userId") String userId, @Header("rom") int rom);
}
