package com.solrino.library.http.retrofit;

import com.dortefen.android.library.network.http.ServerSetting;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务（协程接口）：JSON 回答，经与 HttpClient 相同的服务设置
 */
public final class ServiceFactory {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ServerSetting.interceptor())
            .build();

    private ServiceFactory() {
    }

    public static <T> T newKTXService(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
