/*
 * Builds Retrofit instances: the default one, or a spare one pointed at a given base URL.
 */
package com.zaldevan.common.net.retrofit;

import retrofit2.Retrofit;

public interface IRetrofitCreater {
    Retrofit create();

    Retrofit createSpare(String baseUrl);
}
