/*
 * Global interception contract: each interceptor turns a RouterRequest into an Observable of
 * RouterResult.
 */
package car.wuba.saas.router.core.intercept;

import car.wuba.saas.router.bean.RouterRequest;
import car.wuba.saas.router.bean.RouterResult;

import rx.Observable;

/**
 * Describe:
 * 全局拦截器
 */
public interface Interceptor {
    Observable<RouterResult> intercept(RouterRequest routerRequest);

    interface chain {
        /**
         * Takes no request argument.
         */
        Observable<RouterResult> process();
    }

}
