/*
 * HTTP client for JSON envelopes with respCode, errMsg and respData fields. When respCode is 0 it
 * emits respData as T; otherwise it emits an RXOBJException. get and post use the base builders.
 * request sends a POST form that can carry files and applies longer timeouts. Both paths parse the
 * body into BaseResultBean<T> using a parameterized type built at runtime, and run on AsyncTask's
 * thread pool.
 */
package car.wuba.saas.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.builder.OkHttpRequestBuilder;
import com.dortefen.android.library.network.http.builder.PostFormBuilder;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxFileClinet<T> extends BaseRxHttpClient<T> {

    /**
     * 40,000 ms, used only by request, for its read, write and connect timeouts.
     */
    private long FILE_REQUEST_MAX_TIME = 40000;

    /**
     * The convenience overloads pass null for any missing params or headers down to the
     * four-argument forms.
     */
    @Override
    public Observable<T> get(String url, Class<T> tClass) {
        return get(url, null, tClass);
    }

    @Override
    public Observable<T> get(String url, Map<String, String> params, Class<T> tClass) {
        return get(url, params, null, tClass);
    }

    @Override
    public Observable<T> get(String url, Map<String, String> params, Map<String, String> headers, Class<T> tClass) {
        // Calls this class's own private responseObservable, not the base one, so envelope parsing
        // happens here rather than in getDataFromResponse.
        return responseObservable(GET, url, params, headers, tClass);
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
    public Observable<T> post(String url, Map<String, String> params, Map<String, String> headers, Class<T> tClass) {
        return responseObservable(POST, url, params, headers, tClass);
    }

    /**
     * POST only. A value that is a File is added as a file part when it exists on disk; any other
     * value is sent as its toString().
     */
    public Observable<T> request(final String url, final Map<String, Object> params, final Map<String, String> header, final Class<T> tClass) {
        return cookieObservable()
                .map(new Func1<String, OkHttpRequestBuilder>() {
                    @Override
                    public OkHttpRequestBuilder call(String cookie) {
                        PostFormBuilder postFormBuilder = OkHttpUtils.post();
                        postFormBuilder.url(url)
                                .headers(header)
                                .addHeader("Cookie", cookie);
                        // With a null params map the form carries only the caller's headers and
                        // the cookie.
                        if (params != null) {
                           for (String key : params.keySet()){
                               Object object = params.get(key);
                               if (object instanceof File) {
                                   File file= (File) object;
                                   // A file that does not exist is dropped without an error, and
                                   // the request is still sent.
                                   if (file.exists()) {
                                       postFormBuilder.addFile(key, file.getName(), file);
                                   }
                               } else {
                                   postFormBuilder.addParams(key,object.toString());
                               }
                            }
                        }

                        return postFormBuilder;
                    }
                })
                .map(new Func1<OkHttpRequestBuilder, RequestCall>() {
                    @Override
                    public RequestCall call(OkHttpRequestBuilder okHttpRequestBuilder) {
                        // These timeouts are set on this call only, giving uploads 40 seconds for
                        // connect, read and write.
                        RequestCall requestCall = okHttpRequestBuilder.build();
                        requestCall.readTimeOut(FILE_REQUEST_MAX_TIME);
                        requestCall.writeTimeOut(FILE_REQUEST_MAX_TIME);
                        requestCall.connTimeOut(FILE_REQUEST_MAX_TIME);
                        return requestCall;
                    }
                })
                .map(new Func1<RequestCall, Response>() {
                    @Override
                    public Response call(RequestCall requestCall) {
                        // buildCall requires a callback, but the call is run synchronously below
                        // with execute(), so these callback bodies play no part in the result.
                        Call call = requestCall.buildCall(new BaseCallBack() {
                            @Override
                            public void onResponse(Object response) {

                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws Exception {
                                return null;
                            }

                            @Override
                            public void onError(int errorCode, Exception e) {

                            }

                            @Override
                            public void inProgress(float progress) {
                                super.inProgress(progress);

                            }
                        });
                        Response response = null;
                        // An IOException is printed and swallowed; response stays null and the
                        // flatMap below turns that into error 500.
                        try {
                            response = call.execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return response;
                    }
                })
                .flatMap(new Func1<Response, Observable<T>>() {
                    @Override
                    public Observable<T> call(Response response) {
                        // Only successful (2xx) responses are parsed. Example:
                        // {"respCode":0,"respData":{...}} emits respData, while respCode 3 with
                        // errMsg "x" emits RXOBJException("x", 3).
                        if (response != null && response.isSuccessful()) {
                            // Describes BaseResultBean<tClass> so the JSON parser can fill
                            // respData as tClass rather than a generic structure.
                            ParameterizedTypeImpl resultType = new ParameterizedTypeImpl(BaseResultBean.class, new Type[]{tClass}, BaseResultBean.class);
                            BaseResultBean<T> resultBean;
                            try {
                                resultBean = (BaseResultBean<T>) JsonParser.parseToObj(new String(response.body().bytes(), "UTF-8"), resultType);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // An IOException while reading the body becomes code 500 with the
                                // cause; any other failure, such as bad JSON, becomes code 501
                                // with a fixed message.
                                return Observable.error(new RXOBJException(e, 500));
                            } catch (Exception e) {
                                e.printStackTrace();
                                return Observable.error(new RXOBJException("服务器数据解析异常", 501));
                            }
                            // respCode defaults to -1, so a body without a respCode field is
                            // treated as error -1.
                            if (resultBean.getRespCode() == 0) {
                                return Observable.just(resultBean.getRespData());
                            } else {
                                // A null or empty errMsg is replaced by the generic
                                // network-or-server message.
                                return Observable.error(new RXOBJException(TextUtils.isEmpty(resultBean.getErrMsg()) ? "网络或服务器异常" : resultBean.getErrMsg(), resultBean.getRespCode()));
                            }
                        }
                        // On a non-2xx response the body is closed before the error is emitted,
                        // releasing the connection.
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                        // Both a null response and a non-2xx status end here with code 500.
                        return Observable.error(new RXOBJException("网络或服务器异常", 500));
                    }
                }).subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR));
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
        // Same envelope handling as request, except the request comes from the base builders and
        // the response is read out of RxResponseEntity.
        return cookieObservable()
                .map(new Func1<String, OkHttpRequestBuilder>() {
                    @Override
                    public OkHttpRequestBuilder call(String cookie) {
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
                        return new RxResponseEntity
                                .Builder()
                                .setResponseInfo(call)
                                .build();
                    }
                })
                .flatMap(new Func1<RxResponseEntity, Observable<T>>() {
                    @Override
                    public Observable<T> call(RxResponseEntity rxResponseEntity) {
                        // The entity may hold no Response; that case falls through to the error
                        // 500 below.
                        Response response = rxResponseEntity.getResponse();
                        if (response != null && response.isSuccessful()) {
                            ParameterizedTypeImpl resultType = new ParameterizedTypeImpl(BaseResultBean.class, new Type[]{tClass}, BaseResultBean.class);
                            BaseResultBean<T> resultBean;
                            try {
                                resultBean = (BaseResultBean<T>) JsonParser.parseToObj(new String(response.body().bytes(), "UTF-8"), resultType);
                            } catch (IOException e) {
                                e.printStackTrace();
                                return Observable.error(new RXOBJException(e, 500));
                            } catch (Exception e) {
                                e.printStackTrace();
                                return Observable.error(new RXOBJException("服务器数据解析异常", 501));
                            }
                            if (resultBean.getRespCode() == 0) {
                                return Observable.just(resultBean.getRespData());
                            } else {
                                return Observable.error(new RXOBJException(TextUtils.isEmpty(resultBean.getErrMsg()) ? "网络或服务器异常" : resultBean.getErrMsg(), resultBean.getRespCode()));
                            }
                        }
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                        return Observable.error(new RXOBJException("网络或服务器异常", 500));
                    }
                }).subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR));
    }

    /**
     * Returns null; the pipelines in this class parse the envelope themselves inside their flatMap
     * steps.
     */
    @Override
    protected T getDataFromResponse(RxResponseEntity rxResponseEntity, Class<T> clazz) {
        return null;
    }


    /**
     * respCode starts at -1 so an envelope missing that field counts as a failure; the JSON parser
     * fills the fields.
     */
    private static class BaseResultBean<T> {

        private T respData;
        private String errMsg;
        private int respCode = -1;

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
