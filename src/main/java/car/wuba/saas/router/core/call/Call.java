/*
 * Dispatch contract for a Provider, Service or Action request: takes the router proxy and target
 * Uri and answers with an RxJava Observable of RouterResult.
 */
package car.wuba.saas.router.core.call;

import android.net.Uri;

import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterProxy;

import rx.Observable;

/**
 * Describe:
 * 执行接口，分配Provider、Service、Action的执行
 */
public interface Call {
    /**
     * 内部方法，新增方法抽象
     */
    interface NamedRunnable {
        /**
         * Takes the same inputs as call but returns nothing.
         */
        public void call(RouterProxy routerProxy, Uri target);
    }

    /**
     * 请求执行
     */
    public Observable<RouterResult> call(RouterProxy routerProxy, Uri targetUri);

}
