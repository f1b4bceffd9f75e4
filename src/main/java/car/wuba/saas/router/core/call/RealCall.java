/*
 * Routes a URI synchronously. It logs the URI, parses it into a request holding the full URL, and
 * runs it through the proxy's interceptors followed by URL checks, route-table checks and
 * CallInterceptor. The resulting observable goes back to the caller. CallInterceptor invokes the
 * service method while the chain is built, so the service runs inside call, before the caller
 * subscribes.
 */
package car.wuba.saas.router.core.call;

import android.net.Uri;

import car.wuba.saas.router.bean.RouterRequest;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterParser;
import car.wuba.saas.router.core.RouterProxy;
import car.wuba.saas.router.core.intercept.CallInterceptor;
import car.wuba.saas.router.core.intercept.InterceptChain;
import car.wuba.saas.router.core.intercept.Interceptor;
import car.wuba.saas.router.core.intercept.PatternInterceptor;
import car.wuba.saas.router.core.intercept.URLInterceptor;
import car.wuba.saas.router.log.RouterLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 真实调用对象实现
 */
public class RealCall implements Call {

    @Override
    public Observable<RouterResult> call(RouterProxy proxy,
                                         Uri uri) {
        //开始路由调用，log
        RouterLogger.log(uri.toString());
        RouterRequest request = RouterParser
                .parseUri2Request(uri);
        request.setFullUrl(uri.toString());
        return getResultFromChain(proxy, request);
    }

    private Observable<RouterResult> getResultFromChain(RouterProxy proxy,
                                                        RouterRequest request) {
        // A fresh list is built on every call, so the proxy's own interceptor list is never
        // extended.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.addAll(proxy.getInterceptors());
        interceptors.add(new URLInterceptor());
        interceptors.add(new PatternInterceptor());
        //必须在最后
        interceptors.add(new CallInterceptor());
        InterceptChain chain = new InterceptChain(interceptors, -1, request);
        return chain.process();
    }


    public static Call newCall(){
        return new RealCall();
    }
}
