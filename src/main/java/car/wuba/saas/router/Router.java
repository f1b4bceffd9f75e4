package car.wuba.saas.router;

import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterProxy;
import car.wuba.saas.router.core.callback.RouterCallback;
import car.wuba.saas.router.core.intercept.Interceptor;
import car.wuba.saas.router.log.RouterLogger;

import rx.Observable;

/**
 * <h1>Router route such as:</h1>
 * <pre>
 * Router.get()
 *       .route(getRouteUrl())
 *       .subscribe(new RouterSubscriber<RouterResult>() {
 *
 *          {@link @Override}
 *          public void onCompleted() {
 *
 *          }
 *
 *          {@link @Override}
 *          public void onError(Throwable e) {
 *
 *          }
 *
 *          {@link @Override}
 *          public void onNext(RouterResult routerResult) {
 *
 *          }
 *        });
 * </pre>
 */
public class Router {

    private RouterProxy proxy;

    /**
     * Each Router owns a fresh proxy, so interceptors and callback never leak between routing
     * calls.
     */
    private Router() {
        proxy = RouterProxy.newProxy();
    }

    /**
     * Returns a new instance on every call rather than a shared one; configure and route on the
     * same object.
     */
    public static Router get() {
        Router router = new Router();
        return router;
    }

    /**
     * Intercept router request.
     * @param interceptor to add the interceptor
     * @return current router
     */
    public Router addIntercepter(Interceptor interceptor) {
        // Interceptors accumulate in insertion order on this router's proxy only.
        proxy.addInterceptor(interceptor);
        return this;
    }

    /**
     * Transfer all router interceptor and callback. They will apply all routing behavior to your callback.
     * @param callback current routerCallback
     * @return current router.
     */
    public Router sweeve(RouterCallback callback) {
        // Replaces any previously set callback; only the last one passed is kept.
        proxy.swerve(callback);
        return this;
    }

    /**
     * @param url The router path url.
     * @return RouterResult {@link RouterResult}
     */
    public Observable<RouterResult> route(String url) {
        return proxy.callRouter(url);
    }
    /**
     * Wraps action and data as JSON into the "query" parameter of url before routing.
     */
    public Observable<RouterResult> route(String url, String action, String data) {
        return proxy.callRouter(url, action, data);
    }

    /**
     * @param authority The domain router consists of the provider's key.
     * @param path The router service name and service Method.
     * @return RouterResult {@link RouterResult}
     */
    public Observable<RouterResult> route(String authority, String path, String action, String data) {
        return proxy.callRouter(authority, path, action, data);
    }

    /**
     * the method is asynchronous callback.
     * Instead of calling route, the same function also supports callbacks.
     * @param url The router path url.
     */
    public void routeAsync(String url) {
        // Fire-and-forget variant; results go to the callback set through sweeve, not to a return
        // value.
        proxy.asyncCall(url);
    }
    public void routeAsync(String url, String action, String data) {
        proxy.asyncCall(url, action, data);
    }

    /**
     * the method is asynchronous callback.
     * Instead of calling route, the same function also supports callbacks.
     * @param authority The domain router consists of the provider's key.
     * @param path The router service name and service Method.
     */
    public void routeAsync(String authority, String path, String action, String data) {
        proxy.asyncCall(authority, path, action, data);
    }

    /**
     * Call this method to open Router Log.
     */
    public static void openLog() {
        // Global switch shared by every Router instance.
        RouterLogger.LogEnable = true;
    }

    /**
     * Call this method to close Router Log.
     */
    public static void closeLog() {
        RouterLogger.LogEnable = false;
    }

}
