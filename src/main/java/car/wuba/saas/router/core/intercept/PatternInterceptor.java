/*
 * Checks a request against the route table in RouterLoader. It looks for a provider for the host,
 * then a service for the host and path, then the action method in that service. Each missing step
 * yields its own logged result, with code 2, 3 or 7. When all three are found it returns null, so
 * the chain moves on to the call interceptor.
 */
package car.wuba.saas.router.core.intercept;

import car.wuba.saas.router.bean.RouterRequest;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterLoader;
import car.wuba.saas.router.exception.ActionNoFoundException;
import car.wuba.saas.router.exception.ProviderNoFoundException;
import car.wuba.saas.router.exception.ServiceNoFoundException;
import car.wuba.saas.router.log.RouterLogger;

import java.lang.reflect.Method;

import rx.Observable;

/**
 * action调用参数基本校验
 */
@SuppressWarnings("unchecked")
public class PatternInterceptor implements Interceptor {

    @Override
    @SuppressWarnings("unchecked")
    public Observable<RouterResult> intercept(RouterRequest
                                                              requestChain) {

        try {
            //找路由表，不同的原因采用不同的错误码
            if (!RouterLoader.isHasProvider(requestChain.getHost())) {
                throw new ProviderNoFoundException(requestChain.getHost());
            } else if (!RouterLoader.isHasService(requestChain.getHost(),
                    requestChain.getPath())) {
                throw new ServiceNoFoundException(requestChain.getPath());
            } else {
                // The same lookup is repeated by the call interceptors. Here it only checks that
                // the method exists.
                Method method = RouterLoader.getMethod(RouterLoader
                        .getService(requestChain.getHost(),
                                requestChain.getPath()),
                        requestChain.getPath(),
                        requestChain.getQuery().getAction());
                if (method == null) {
                    throw new ActionNoFoundException(requestChain.getQuery()
                            .getAction());
                }
                // Null tells InterceptChain that this check passed and the next interceptor should
                // run.
                return null;
            }
        } catch (ProviderNoFoundException e) {
            return noProviderResult(requestChain.getFullUrl());
        } catch (ServiceNoFoundException e) {
            return noServiceResult(requestChain.getFullUrl());
        } catch (ActionNoFoundException e) {
            return noMethodResult(requestChain.getFullUrl());
        }
    }

    private Observable<RouterResult> noProviderResult(String url) {
        RouterResult result = new RouterResult(2, "", "未找到对应的组件");
        RouterLogger.log("url:" + url + ",code:" + result.getCode() +
                ",errorMsg:" + result.getErrMsg());
        return Observable.just(result);
    }

    private Observable<RouterResult> noServiceResult(String url) {
        RouterResult result = new RouterResult(3, "", "未找到组件对应的服务");
        RouterLogger.log("url:" + url + ",code:" + result.getCode() +
                ",errorMsg:" + result.getErrMsg());
        return Observable.just(result);
    }

    private Observable<RouterResult> noMethodResult(String url) {
        RouterResult result = new RouterResult(7, "", "未找到组件对应的服务");
        RouterLogger.log("url:" + url + ",code:" + result.getCode() +
                ",errorMsg:" + result.getErrMsg());
        return Observable.just(result);
    }
}
