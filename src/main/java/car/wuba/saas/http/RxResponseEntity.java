/*
 * Carries the Call and Response of one executed request as a single value through an Rx chain. The
 * Builder runs the request synchronously in setResponseInfo. On any exception it prints the trace
 * and leaves both fields null, so build() then yields an entity whose response is null.
 */
package car.wuba.saas.http;

import com.dortefen.android.library.network.http.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description 利用RxJava 进行接口调用为上层加载框架包装了一层 RxResponseEntity 方便Rx链式调用
 **/

public class RxResponseEntity {

    private Call     call;
    private Response response;

    public Call getCall() {
        return call;
    }

    public Response getResponse() {
        return response;
    }

    public RxResponseEntity(Builder builder) {
        this.call = builder.call;
        this.response = builder.response;
    }


    public static class Builder {

        private Call call;
        private Response response;

        public Builder setResponseInfo(RequestCall call) {
            try {
                // execute blocks the current thread until the response arrives.
                this.response = call.execute();
                this.call = call.getCall();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }


        public RxResponseEntity build() {
            return new RxResponseEntity(this);
        }
    }

}
