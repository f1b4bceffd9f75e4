/*
 * Carries one routing attempt's interceptors and callback and turns the route overloads into
 * calls. Overloads that take action and data first add them to the URL as a query, and the
 * authority form also applies the default schema. Every overload then passes this proxy, with the
 * parsed Uri, to a new RealCall, which returns an Observable, or to a new AsyncCall, which returns
 * nothing. Because the call receives the proxy itself, interceptors and a callback added
 * beforehand go with it.
 */
package car.wuba.saas.router.core;

import android.net.Uri;

import car.wuba.saas.router.Constants;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.call.AsyncCall;
import car.wuba.saas.router.core.call.RealCall;
import car.wuba.saas.router.core.callback.RouterCallback;
import car.wuba.saas.router.core.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * <h1>路由代理对象</h1>
 */
public class RouterProxy {

    private List<Interceptor> interceptors;

    private RouterCallback callback;

    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    public void swerve(RouterCallback callback) {
        this.callback = callback;
    }

    public RouterCallback getCallback() {
        return this.callback;
    }

    public RouterProxy() {
        interceptors = new ArrayList<Interceptor>();
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Returns the live list rather than a copy; interceptors stay in insertion order and
     * duplicates are kept.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public static RouterProxy newProxy() {
        return new RouterProxy();
    }

    public Observable<RouterResult> callRouter(String url) {
        Uri uri = Uri.parse(url);
        return RealCall.newCall().call(this, uri);
    }
    public Observable<RouterResult> callRouter(String url, String action, String data) {
        String routerUrl = RouterParser.getRouterUrl(url, action, data);
        return callRouter(routerUrl);
    }

    public Observable<RouterResult> callRouter(String domain, String path, String action, String data) {
        String url = RouterParser.getRouterUrl(Constants.ROUTER_SCHEMA, domain, path, action, data);
        return callRouter(url);
    }

    public void asyncCall(String url) {
        AsyncCall.newCall().call(this, Uri.parse(url));
    }
    public void asyncCall(String url, String action, String data) {
        String routerUrl = RouterParser.getRouterUrl(url, action, data);
        AsyncCall.newCall().call(this, Uri.parse(routerUrl));
    }

    public void asyncCall(String domain, String path, String action, String data) {
        String url = RouterParser.getRouterUrl(Constants.ROUTER_SCHEMA, domain, path, action, data);
        AsyncCall.newCall().call(this, Uri.parse(url));
    }

}
