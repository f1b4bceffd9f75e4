/*
 * Runs interceptors in list order and stops at the first one that returns a non-null observable. A
 * null return means pass, and a new chain carrying the current index continues with the next
 * interceptor. Running past the end of the list yields a code-4 failure.
 */
package car.wuba.saas.router.core.intercept;

import car.wuba.saas.router.bean.RouterRequest;
import car.wuba.saas.router.bean.RouterResult;

import java.util.List;

import rx.Observable;

public class InterceptChain implements Interceptor.chain {

    private List<Interceptor> interceptors;
    private int index;
    private RouterRequest request;

    public InterceptChain(List<Interceptor> interceptors,
                          int index,
                          RouterRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public Observable<RouterResult> process() {
        // For example, with [URL, Pattern, Call] and an index of -1, URL and Pattern return null
        // and the chain reaches index 2, where Call's observable is returned. If Call also
        // returned null, the next chain would find 3 >= 3 and fail.
        if (index + 1 >= interceptors.size()) {
            return getOutIndexResult();
        }
        // This chain's own index advances here, so calling process twice on the same object starts
        // from the next interceptor.
        index++;
        Observable<RouterResult> resultObservable =
                interceptors.get(index).intercept(request);
        if (resultObservable == null) {
            //拦截器已经结束，走下一个action
            return new InterceptChain(interceptors, index, request).process();
        } else {
            //返回已知结果
            return resultObservable;
        }
    }

    private Observable<RouterResult> getOutIndexResult() {
        RouterResult result = new RouterResult();
        result.setCode(4);
        result.setErrMsg("路由调用失败");
        return Observable.just(result);
    }
}
