/*
 * Adapts the shared Rx HTTP base so that calls emit parsed BaseResult subclasses. Each get and
 * post overload fills in null params or headers and ends in getResponseObservable or
 * postResponseObservable, and the base class then uses getDataFromResponse to turn the raw
 * response into the result object. On an HTTP failure the body is closed and a fresh tClass
 * instance with code 500000 is returned; otherwise the UTF-8 body is parsed as JSON into tClass.
 */
package car.wuba.saas.http;

import car.wuba.saas.baseRes.BaseResult;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.Map;

import okhttp3.Response;

import rx.Observable;

class RxOBJClient<T extends BaseResult> extends BaseRxHttpClient<T> {

    @Override
    public Observable<T> get(String url, Class<T> tClass) {
        return get(url, null, tClass);
    }

    @Override
    public Observable<T> get(String url, Map<String, String> params,  Class<T> tClass) {
        return get(url, params, null, tClass);
    }

    @Override
    public Observable<T> get(String url, Map<String, String> params, Map<String, String> headers,
                             Class<T> tClass) {
        return getResponseObservable(url, params, headers, tClass);
    }

    @Override
    public Observable<T> post(String url, Class<T> tClass) {
        return post(url, null, tClass);
    }

    @Override
    public Observable<T> post(String url, Map<String, String> params, Class<T> tClass) {
        return post(url, params, null, tClass);
    }

    @Override
    public Observable<T> post(String url, Map<String, String> params, Map<String, String> headers,
                              Class<T> tClass) {
        return postResponseObservable(url, params, headers, tClass);
    }

    @Override
    protected T getDataFromResponse(RxResponseEntity responseEntity, Class<T> tClass) {
        Response response = responseEntity.getResponse();
        T respData = null;
        try {
            if (!response.isSuccessful()) {
                //网络失败情况
                if (response.body() != null) {
                    response.body().close();
                }
                // newInstance needs an accessible no-arg constructor on tClass; if it throws,
                // respData stays null.
                respData = tClass.newInstance();
                respData.setRespCode(500000);
                respData.setErrMsg("网络或服务器异常");
            } else {
                //网络请求成功，直接解析响应体
                respData = JsonParser.parseToObj(new String(response.body().bytes(), "UTF-8"), tClass);
            }
        } catch (Exception e) {
            // Read, parse and reflection failures are all swallowed here, so the method returns
            // null in those cases rather than an error object.
            e.printStackTrace();
        }
        return respData;
    }

}
