package com.dortefen.android.library.network.http.Interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Log.d("CacheInterceptor", "cacheControl: "+request.cacheControl().toString());
    return dealResponse(chain.proceed(request));
  }

  private Response dealResponse(Response response) {
    Response.Builder builder = response.newBuilder();
    builder.removeHeader("Pragma");
    // header() replaces any Cache-Control the server sent instead of adding a second value.
    builder.header("Cache-Control", "public,max-age=3600");
    Response response1 = builder.build();
    Log.d("CacheInterceptor", "hxin dealResponse()1: "+response1.headers().toString());
    return response1;
  }
}
