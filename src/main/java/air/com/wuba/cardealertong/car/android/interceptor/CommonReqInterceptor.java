/*
 * An OkHttp interceptor that sets the Cookie header of each outgoing request to the string given
 * at construction. It logs the resulting headers at debug level with Cookie removed, then passes
 * the rewritten request down the chain.
 */
package air.com.wuba.cardealertong.car.android.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局接口拦截器
 */
public class CommonReqInterceptor implements Interceptor {
    private String cookie = "";

    public CommonReqInterceptor(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //修改请求数据
        Request clone_request = dealRequest(request);

        //返回
        return chain.proceed(clone_request);
    }

    /**
     * 添加header
     */
    private Request dealRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        // header() replaces any Cookie values already on the request instead of adding another
        // one.
        builder.header("Cookie", cookie);

        Request clone = builder.build();

        // 日志中不输出Cookie
        Log.d("CacheInterceptor", "CommonReqInterceptor Request headers: " + clone.headers().newBuilder().removeAll("Cookie").build().toString());
        return clone;
    }
}
