/*
 * Base for the Rx HTTP clients. It builds a GET or POST request with the stored login cookie, runs
 * it and lets a subclass turn the result into T. Data flows cookie, then request builder, then
 * RequestCall, then RxResponseEntity, then getDataFromResponse. Subclasses supply
 * getDataFromResponse and may override the two builder methods.
 */
package car.wuba.saas.http;

import android.os.AsyncTask;

import com.dortefen.android.library.network.http.CarAsyncHttpClient;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.builder.GetBuilder;
import com.dortefen.android.library.network.http.builder.OkHttpRequestBuilder;
import com.dortefen.android.library.network.http.builder.PostFormBuilder;
import com.dortefen.android.library.network.http.request.RequestCall;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @description: Rx请求库基类
 */
abstract class BaseRxHttpClient<T> implements RxHttpInterface<T> {

    protected static final String GET = "GET";
    protected static final String POST = "POST";

    /**
     * The PPU value is read when this method is called, that is when the observable is built, not
     * later at subscription.
     */
    protected Observable<String> cookieObservable() {
        return Observable.just(CarAsyncHttpClient.getPPU());
    }


    protected Observable<T> getResponseObservable(String url, Map<String, String> params, Map<String, String> headers, Class<T> tClass) {
        return responseObservable(GET, url, params, headers, tClass);
    }


    protected Observable<T> postResponseObservable(String url, Map<String, String> params, Map<String, String> headers, Class<T> tClass) {
        return responseObservable(POST, url, params, headers, tClass);
    }


    /**
     * 请求与整理流程
     *
     * @param url     请求url
     * @param params  请求参数
     * @param headers 头部内容
     * @param tClass  返回类型
     * @return
     */
    private Observable<T> responseObservable(final String method, final String url, final Map<String, String> params, final Map<String, String> headers, final Class<T> tClass) {
        // Nothing runs until subscription. The trailing subscribeOn puts the whole chain on
        // AsyncTask's thread pool, so subscribers must switch threads themselves before touching
        // UI. An exception in any step arrives as onError.
        return cookieObservable()
                .map(new Func1<String, OkHttpRequestBuilder>() {
                    @Override
                    public OkHttpRequestBuilder call(String cookie) {
                        // Any method string other than "GET" falls through to a POST.
                        if (GET.equals(method)) {
                            return getRequestBuilder(url, params, headers, cookie);
                        }
                        return postRequestBuilder(url, params, headers, cookie);
                    }
                })
                .map(new Func1<OkHttpRequestBuilder, RequestCall>() {
                    @Override
                    public RequestCall call(OkHttpRequestBuilder okHttpRequestBuilder) {
                        return okHttpRequestBuilder.build();
                    }
                })
                .map(new Func1<RequestCall, RxResponseEntity>() {
                    @Override
                    public RxResponseEntity call(RequestCall call) {
                        // The entity is built from the RequestCall; RxFileClinet later reads the
                        // Response back out of it through getResponse.
                        return new RxResponseEntity
                                .Builder()
                                .setResponseInfo(call)
                                .build();
                    }
                })
                .flatMap(new Func1<RxResponseEntity, Observable<T>>() {
                    @Override
                    public Observable<T> call(RxResponseEntity responseEntity) {
                        // Whatever getDataFromResponse returns is emitted as the single item,
                        // followed by completion.
                        return Observable.just(getDataFromResponse(responseEntity, tClass));
                    }
                }).subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR));
    }

    /**
     * params and headers are passed through as given, and the Cookie header is added after the
     * caller's headers.
     */
    protected OkHttpRequestBuilder getRequestBuilder(String url, Map<String, String> params, Map<String, String> headers, String cookie) {
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url).params(params)
                .headers(headers)
                .addHeader("Cookie", cookie);
        return getBuilder;
    }

    /**
     * Same as the GET builder, but produces a form POST.
     */
    protected OkHttpRequestBuilder postRequestBuilder(String url, Map<String, String> params, Map<String, String> headers, String cookie) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url).params(params)
                .headers(headers)
                .addHeader("Cookie", cookie);
        return postFormBuilder;
    }

    /**
     * 设置返回数据类型
     *
     * @param rxResponseEntity
     * @param clazz
     * @return
     */
    protected abstract T getDataFromResponse(RxResponseEntity rxResponseEntity, Class<T> clazz);
}
