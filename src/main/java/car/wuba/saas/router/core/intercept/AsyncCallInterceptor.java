/*
 * Final step of the asynchronous chain. It looks up the service class and action method through
 * RouterLoader and creates a new instance with the class's no-argument constructor. If that
 * instance is an AsyncService, it is given the callback and the method is invoked reflectively,
 * with either no argument or the query's data string. A successful invoke yields code 8, which
 * AsyncCall's subscriber ignores, so the service reports through the callback it was handed.
 * Reflection and parameter-shape problems inside the try become logged code-4 results instead of
 * exceptions.
 */
package car.wuba.saas.router.core.intercept;

import car.wuba.saas.router.bean.RouterRequest;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterLoader;
import car.wuba.saas.router.core.callback.RouterCallback;
import car.wuba.saas.router.exception.MethodParamException;
import car.wuba.saas.router.log.RouterLogger;
import car.wuba.saas.router.service.AsyncService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Observable;

/**
 * 异步调用拦截器
 */
public class AsyncCallInterceptor implements Interceptor {

    /**
     * The callback is passed into each AsyncService instance before its method is invoked.
     */
    private RouterCallback callback;

    public AsyncCallInterceptor(RouterCallback callback) {
        this.callback = callback;
    }

    @Override
    public Observable<RouterResult> intercept(RouterRequest
                                                              request) {
        // These lookups sit outside the try. They rely on PatternInterceptor having already
        // confirmed that the provider, service and action exist.
        Class cls = RouterLoader
                .getService(request.getHost(), request.getPath());
        Method method = RouterLoader.getMethod(cls, request.getPath(),
                request.getQuery().getAction());
        try {
            // A new instance is made per request. Without an accessible no-argument constructor
            // this throws InstantiationException or IllegalAccessException, and the result is
            // instantErrorResult.
            Object instance = cls.newInstance();
            if (instance instanceof AsyncService) {
                AsyncService service = (AsyncService) instance;
                // The callback is set before the invoke, so the service can already use it while
                // the action method runs.
                service.setRouterCallback(callback);

                // Accepted shapes are no parameters or exactly one String. Two or more parameters,
                // or one non-String parameter, lead to MethodParamException and
                // paramerErrorResult.
                Class[] types = method.getParameterTypes();

                if (types.length == 0) {
                    method.invoke(instance);
                    return asyncCallResult(request.toUrl());
                } else if (types.length > 1) {
                    throw new MethodParamException();
                } else if (types[0] == String.class) {
                    method.invoke(instance, request.getQuery().getData());
                    return asyncCallResult(request.getFullUrl());
                } else {
                    throw new MethodParamException();
                }
            } else {
                // A class that does not implement AsyncService is never invoked on this path.
                return asyncServiceError(request.toUrl());
            }
        } catch (InstantiationException e) {
            return instantErrorResult(request.getFullUrl());
        } catch (IllegalAccessException e) {
            return instantErrorResult(request.getFullUrl());
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps whatever the service method itself threw.
            return methodErrorResult(request.getFullUrl());
        } catch (MethodParamException e) {
            return paramerErrorResult(request.getFullUrl());
        } catch (Exception e) {
            return callErrorResult(request.getFullUrl());
        }
    }

    private Observable<RouterResult> instantErrorResult(String url) {
        RouterResult result = new RouterResult(4, "", "未找到服务类的无参构造");
        RouterLogger.log("url:" + url + ",code:" + result.getCode() +
                ",errorMsg:" + result.getErrMsg());
        return Observable.just(result);
    }

    private Observable<RouterResult> methodErrorResult(String url) {
        RouterResult result = new RouterResult(4, "", "方法参数错误");
        RouterLogger.log("url:" + url + ",code:" + result.getCode() +
                ",errorMsg:" + result.getErrMsg());
        return Observable.just(result);
    }

    private Observable<RouterResult> callErrorResult(String url) {
        RouterResult result = new RouterResult(4, "", "协议调用失败");
        RouterLogger.log("url:" + url + ",code:" + result.getCode() +
                ",errorMsg:" + result.getErrMsg());
        return Observable.just(result);
    }

    private Observable<RouterResult> paramerErrorResult(String url) {
        RouterResult result = new RouterResult(4, "", "方法参数错误或参数类型有误");
        RouterLogger.log("url:" + url + ",code:" + result.getCode() +
                ",errorMsg:" + result.getErrMsg());
        return Observable.just(result);
    }

    private Observable<RouterResult> asyncCallResult(String url) {
        // Code 8 with empty data and message. Unlike the error results, it is not logged.
        RouterResult result = new RouterResult(8, "", "");
        return Observable.just(result);
    }

    private Observable<RouterResult> asyncServiceError(String url) {
        RouterResult result = new RouterResult(4, "",
                "服务类型错误，使用AsyncCall需要实现AsyncService服务");
        RouterLogger.log("url:" + url + ",code:" + result.getCode() +
                ",errorMsg:" + result.getErrMsg());
        return Observable.just(result);
    }
}
