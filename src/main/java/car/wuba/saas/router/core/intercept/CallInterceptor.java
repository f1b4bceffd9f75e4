/*
 * Final step of the synchronous chain. It looks up the service class and action method through
 * RouterLoader, creates a new instance and requires the method's declared return type to be
 * exactly Observable. It then invokes the method with no arguments or with the query's data
 * string. The service's own observable becomes the route result. Failures in construction,
 * invocation, parameter shape and return type each become a logged code-4 result with its own
 * message.
 */
package car.wuba.saas.router.core.intercept;

import car.wuba.saas.router.bean.RouterRequest;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterLoader;
import car.wuba.saas.router.exception.MethodParamException;
import car.wuba.saas.router.exception.MethodReturnException;
import car.wuba.saas.router.log.RouterLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Observable;

/**
 * handler最后阶段(也是看成一种拦截器，也可以不是）。直接运行协议
 */
@SuppressWarnings("unchecked")
public class CallInterceptor implements Interceptor {

    @Override
    @SuppressWarnings("unchecked")
    public Observable<RouterResult> intercept(RouterRequest
                                                              requestChain) {
        Class cls = RouterLoader.getService(requestChain.getHost(),
                requestChain.getPath());
        Method method = RouterLoader.getMethod(cls, requestChain.getPath(),
                requestChain.getQuery().getAction());
        try {
            Object instance = cls.newInstance();
            // The comparison is exact class equality, so a method declared to return a subclass of
            // Observable is rejected. The return type is checked before the parameters, so a
            // method wrong in both reports the return-type error.
            if (method.getReturnType() != Observable.class) {
                throw new MethodReturnException();
            }
            Class[] types = method.getParameterTypes();
            if (types.length == 0) {
                // Only the raw Observable type was checked, so the cast to
                // Observable<RouterResult> is not verified at runtime. Whatever the service method
                // returns is passed back unchanged.
                return (Observable<RouterResult>) method.invoke(instance);
            } else if (types.length > 1) {
                throw new MethodParamException();
            } else if (types[0] == String.class) {
                // The query's data string is the only argument a one-parameter action can receive.
                return (Observable<RouterResult>)
                        method.invoke(instance,
                        requestChain.getQuery().getData());
            } else {
                throw new MethodParamException();
            }
        } catch (InstantiationException e) {
            return instantErrorResult(requestChain.getFullUrl());
        } catch (IllegalAccessException e) {
            return instantErrorResult(requestChain.getFullUrl());
        } catch (InvocationTargetException e) {
            // Reached when the service method itself throws. The cause is wrapped by reflection.
            return methodErrorResult(requestChain.getFullUrl());
        } catch (MethodParamException e) {
            return paramerErrorResult(requestChain.getFullUrl());
        } catch (MethodReturnException e) {
            return returnErrorResult(requestChain.getFullUrl());
        } catch (Exception e) {
            return callErrorResult(requestChain.toUrl());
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

    private Observable<RouterResult> returnErrorResult(String url) {
        RouterResult result = new RouterResult(4, "", "方法返回值类型有误");
        RouterLogger.log("url:" + url + ",code:" + result.getCode() +
                ",errorMsg:" + result.getErrMsg());
        return Observable.just(result);
    }
}
