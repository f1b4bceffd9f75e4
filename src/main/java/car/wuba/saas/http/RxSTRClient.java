/*
 * Returns raw response bodies as strings through the shared Rx base. The overloads fill in null
 * params or headers and end in getResponseObservable or postResponseObservable, and
 * getDataFromResponse converts each response. A successful response yields its UTF-8 body. An
 * unsuccessful one, or any exception while reading, yields a JSON-serialized BaseResult with code
 * 50000 instead of an Rx error, so callers must inspect the string.
 */
package car.wuba.saas.http;

import car.wuba.saas.baseRes.BaseResult;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.Map;

import okhttp3.Response;

import rx.Observable;

/**
 * @description 利用RxJava 进行接口调用的对外调用层
 **/

class RxSTRClient extends BaseRxHttpClient<String> {


    @Override
    public Observable<String> get(String url, Class<String> tClass) {
        return get(url, null, tClass);
    }

    @Override
    public Observable<String> get(String url, Map<String, String> params,  Class<String> tClass) {
        return get(url, params, null, tClass);
    }

    @Override
    public Observable<String> get(String url, Map<String, String> params, Map<String, String> headers, Class<String> tClass) {
        return getResponseObservable(url, params, headers, tClass);
    }

    @Override
    public Observable<String> post(String url, Class<String> tClass) {
        return post(url,null,tClass);
    }

    @Override
    public Observable<String> post(String url, Map<String, String> params, Class<String> tClass) {
        // String.class is passed in place of tClass; the type parameter already fixes it to
        // String.
        return post(url, params, null, String.class);
    }

    @Override
    public Observable<String> post(String url, Map<String, String> params, Map<String, String> headers, Class<String> tClass) {
        return postResponseObservable(url, params, headers, String.class);
    }


    @Override
    protected String getDataFromResponse(RxResponseEntity responseEntity, Class<String> tClass) {
        Response response = responseEntity.getResponse();
        try {
            if (response.isSuccessful())
                return new String(response.body().bytes(), "UTF-8");
            // The failed body is closed to release the connection before the error string is
            // returned.
            response.body().close();
            return errorDataStr();
        } catch (Exception e) {
            return errorDataStr();
        }
    }


    /**
     * Serializes a BaseResult with code 50000 and a retry message, so that a failure reaches the
     * caller as an ordinary JSON string.
     */
    private String errorDataStr() {
        BaseResult  baseResult = new BaseResult();
        baseResult.setRespCode(50000);
        baseResult.setErrMsg("网络或服务器异常,请稍候重试");
        return JsonParser.parseToJson(baseResult);
    }

}
