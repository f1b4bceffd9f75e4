/*
 * Routes a URI to a service asynchronously. The URI is parsed into a RouterRequest that carries
 * the full URL. The request passes through the proxy's interceptors, then URL checks, route-table
 * checks and finally AsyncCallInterceptor. The single RouterResult that comes out is handed to
 * AsyncCallResult, which forwards it to the proxy's RouterCallback. call returns nothing, so the
 * caller learns the outcome only through that callback.
 */
package car.wuba.saas.router.core.call;

import android.net.Uri;

import car.wuba.saas.router.bean.RouterRequest;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterParser;
import car.wuba.saas.router.core.RouterProxy;
import car.wuba.saas.router.core.callback.RouterCallback;
import car.wuba.saas.router.core.intercept.AsyncCallInterceptor;
import car.wuba.saas.router.core.intercept.InterceptChain;
import car.wuba.saas.router.core.intercept.Interceptor;
import car.wuba.saas.router.core.intercept.PatternInterceptor;
import car.wuba.saas.router.core.intercept.URLInterceptor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 异步调用，实现调用对象
 */
public class AsyncCall implements Call.NamedRunnable {

    @Override
    public void call(RouterProxy proxy, Uri uri) {
        RouterRequest request = RouterParser
                .parseUri2Request(uri);
        request.setFullUrl(uri.toString());
        // The chain has already run by the time it returns, so the service method has been invoked
        // before anything is subscribed here.
        Observable<RouterResult> resultObservable =
                getResultFromChain(proxy, request);
        if (resultObservable != null) {
            resultObservable.subscribe(new AsyncCallResult(proxy.getCallback()));
        }
    }

    private Observable<RouterResult> getResultFromChain(RouterProxy proxy,
                                                        RouterRequest request) {
        // A copy of the proxy's list is appended to on every call, so repeated calls on the same
        // proxy each get their own URL, pattern and async interceptors.
        List<Interceptor> interceptors = new ArrayList<Interceptor>(proxy.getInterceptors());
        interceptors.add(new URLInterceptor());
        interceptors.add(new PatternInterceptor());
        // Placed last, so it only runs when the URL and route-table checks both returned null. It
        // gets the proxy's callback so the service can report to it later.
        interceptors.add(new AsyncCallInterceptor((proxy.getCallback())));
        // The index starts at -1 because process increments it before reading, so the first
        // interceptor used is at position 0.
        InterceptChain chain = new InterceptChain(interceptors, -1, request);
        return chain.process();
    }

    /**
     * Maps one RouterResult onto the callback's success or failure method.
     */
    private static class AsyncCallResult implements Action1<RouterResult> {
        private RouterCallback callback;

        public AsyncCallResult(RouterCallback callback) {
            this.callback = callback;
        }

        @Override
        public void call(RouterResult routerResult) {
            // Without a callback every result is dropped silently.
            if (callback == null) {
                return;
            }
            if (routerResult == null) {
                // A null result is reported as a failure, with null as the argument.
                callback.onRouterFail(routerResult);
                return;
            }
            // 8: the result is delivered later by the async service itself
            if (routerResult.getCode() == 8) {
                return;
            }
            // Only code 1 counts as success. For example, code 5 from URLInterceptor or code 4
            // from AsyncCallInterceptor both go to onRouterFail.
            if (routerResult.getCode() == 1) {
                callback.onRouterSuccess(routerResult);
            } else {
                callback.onRouterFail(routerResult);
            }
        }
    }

    public static AsyncCall newCall() {
        return new AsyncCall();
    }
}
