/*
 * Makes requests lazily through a chain that starts from the cookie observable. The cookie picks
 * the GET or POST builder, the builder becomes a RequestCall, and RxResponseEntity.Builder
 * executes it synchronously. The response is then unwrapped from a respCode/errMsg/respData JSON
 * envelope. Success emits only the respData payload. Failures become RXOBJException errors with
 * code 500 for network or read problems, 501 for parse problems, or the server's own respCode. The
 * chain subscribes on AsyncTask's thread pool, so the blocking execute runs off the caller's
 * thread. responseObservable does not call getDataFromResponse, which returns null here.
 */
package car.wuba.saas.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.builder.OkHttpRequestBuilder;
import com.dortefen.android.library.network.http.request.RequestCall;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class RxOBJClientNew<T> extends BaseRxHttpClient<T> {


    @Override
    protected T getDataFromResponse(RxResponseEntity responseEntity, Class<T> tClass) {
        return null;
    }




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
        return responseObservable("GET", url, params, headers, tClass);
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
        return responseObservable("POST", url, params, headers, tClass);
    }






    /**
     * method is compared with the literal "GET"; any other value, including null, builds a POST
     * request.
     */
    private Observable<T> responseObservable(final String method, final String url, final Map<String, String> params, final Map<String, String> headers,
                                             final Class<T> tClass) {
        return cookieObservable()
                .map(new Func1<String, OkHttpRequestBuilder>() {
                    @Override
                    public OkHttpRequestBuilder call(String cookie) {
                        if ("GET".equals(method)) {
                            return getRequestBuilder(url, params, headers, cookie);
                        } else {
                            return postRequestBuilder(url, params, headers, cookie);
                        }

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
                    public RxResponseEntity call(RequestCall requestCall) {
                        return new RxResponseEntity.Builder().setResponseInfo(requestCall).build();
                    }
                })
                .flatMap(new Func1<RxResponseEntity, Observable<T>>() {
                    @Override
                    public Observable<T> call(RxResponseEntity rxResponseEntity) {
                        // The response is null when execute threw, because the Builder catches the
                        // exception and leaves the response unset.
                        Response response = rxResponseEntity.getResponse();
                        //网络失败情况
                        if (response == null || !response.isSuccessful()) {
                            // Closing the body of a failed response releases its connection before
                            // the error is emitted.
                            if (response != null && response.body() != null) {
                                response.body().close();
                            }
                            return Observable.error(new RXOBJException("网络或服务器异常", 500));
                        }
                        // Describes the generic type BaseResultBean<tClass> so the parser can fill
                        // respData with tClass; for example, tClass User gives
                        // BaseResultBean<User>.
                        Type type = new ParameterizedTypeImpl(BaseResultBean.class, new Type[]{tClass}, BaseResultBean.class);
                        BaseResultBean<T> t = null;
                        // An IOException while reading the body maps to code 500 with the cause
                        // attached; any other exception, such as malformed JSON, maps to 501.
                        try {
                            t = JsonParser.parseToObj(new String(response.body().bytes(), "UTF-8"), type);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Observable.error(new RXOBJException(e, 500));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(new RXOBJException("服务器数据解析异常", 501));
                        }
                        // Only respCode 0 counts as success, and a nonzero code is passed through
                        // to the error. BaseResultBean starts respCode at -1, so a body without
                        // respCode ends in an error unless the parser sets the field. An empty
                        // errMsg falls back to the generic message.
                        if (t.getRespCode() != 0) {
                            return Observable.error(new RXOBJException(TextUtils.isEmpty(t.getErrMsg()) ? "网络或服务器异常" : t.getErrMsg(), t.getRespCode()));
                        } else {
                            return Observable.just(t.getRespData());
                        }
                    }
                })
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR));
    }

    /**
     * Mirrors the JSON envelope; its field names must match the server's keys for the parser to
     * fill them.
     */
    private static class BaseResultBean<T> {
        private T     respData;               //解析出来对应的对象
        private int    respCode = -1;         //code码
        private String errMsg;                //错误信息

        public T getRespData() {
            return respData;
        }

        public void setRespData(T respData) {
            this.respData = respData;
        }

        public int getRespCode() {
            return respCode;
        }

        public void setRespCode(int respCode) {
            this.respCode = respCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }
    }

}
