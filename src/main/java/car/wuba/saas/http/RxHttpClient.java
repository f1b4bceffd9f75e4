/*
 * Singleton entry point that picks a client by result type and returns a cold Observable, creating
 * a new client object on each call. String results go to RxSTRClient, BaseResult subtypes to
 * RxOBJClient and every other type to RxOBJClientNew. rxRequest always goes to
 * RxFileClinet.request.
 */
package car.wuba.saas.http;

import car.wuba.saas.baseRes.BaseResult;

import java.util.Map;

import rx.Observable;

/**
 * @description: 代理层转发请求
 */

public class RxHttpClient {

    public static RxHttpClient getInstance() {
        return SingleTon.INSTANCE;
    }

    private static class SingleTon {
        private static RxHttpClient INSTANCE = new RxHttpClient();
    }

    private RxHttpClient() {
    }


    /**
     * Missing params and headers are passed down as null.
     */
    public <T> Observable<T> rxGet(String url, Class<T> clazz) {
        return rxGet(url, null, clazz);
    }

    public <T> Observable<T> rxGet(String url, Map<String, String> params, Class<T> clazz) {
        return rxGet(url, params, null, clazz);
    }

    /**
     * Get 请求
     *
     * @param url
     * @param params
     * @param headers
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> rxGet(String url, Map<String, String> params, Map<String, String> headers, Class<T> clazz) {
        // Identity check, so only exactly String.class matches; the casts are needed because
        // RxSTRClient is typed to String.
        if (clazz == String.class) {
            return (Observable<T>) new RxSTRClient().get(url, params, headers, String.class);
        }
        // isAssignableFrom is true for BaseResult itself and any subclass. Example: a FooResult
        // extending BaseResult goes to RxOBJClient, while a plain bean goes to RxOBJClientNew.
        if (BaseResult.class.isAssignableFrom(clazz)) {
            return (Observable<T>) new RxOBJClient().get(url, params, headers, clazz);
        } else {
            return new RxOBJClientNew<T>().get(url, params, headers, clazz);
        }
    }

    public <T> Observable<T> rxPost(String url, Class<T> clazz) {
        return rxPost(url, null, clazz);
    }

    public <T> Observable<T> rxPost(String url, Map<String, String> params, Class<T> clazz) {
        return rxPost(url, params, null, clazz);
    }

    /**
     * POST 请求
     *
     * @param url
     * @param params
     * @param headers
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> rxPost(String url, Map<String, String> params, Map<String, String> headers, Class<T> clazz) {
        // Same three-way dispatch as rxGet, but sending a POST.
        if (clazz == String.class) {
            return (Observable<T>) new RxSTRClient().post(url, params, headers, String.class);
        }
        if (BaseResult.class.isAssignableFrom(clazz)) {
            return (Observable<T>) new RxOBJClient().post(url, params, headers, clazz);
        } else {
            return new RxOBJClientNew<T>().post(url, params, headers, clazz);
        }
    }

    /**
     * Always a POST with 40-second timeouts; params may mix File values and plain values, as
     * handled in RxFileClinet.request.
     */
    public <T> Observable<T> rxRequest(String url, Map<String, Object> params, Map<String, String> header, Class<T> clazz) {
        return new RxFileClinet<T>().request(url,params,header,clazz);
    }
}
