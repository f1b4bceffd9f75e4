/*
 * Validates the request's structure before any route lookup. The schema must equal "CarRouter",
 * the host and path must be non-empty, and the query must be present with a non-empty action. The
 * first failing check produces a logged code-5 result that ends the chain; otherwise null lets it
 * continue.
 */
package car.wuba.saas.router.core.intercept;

import android.text.TextUtils;

import car.wuba.saas.router.bean.RouterRequest;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.log.RouterLogger;

import rx.Observable;

/**
 * 校验Url的合法性，返回不同错误码，中断访问
 */
public class URLInterceptor implements Interceptor {

    @Override
    public Observable<RouterResult> intercept(RouterRequest
                                                              request) {

        RouterResult result = errorUrlResult(request);
        if (result == null) {
            return null;
        } else {
            RouterLogger.log("url:" + request.getFullUrl() + ",code:" +
                    result.getCode() + ",errorMsg:" + result.getErrMsg());
            return Observable.just(result);
        }
    }

    private RouterResult errorUrlResult(RouterRequest requestChain) {

        String errorMsg = null;
        // Calling equals on the literal means a null schema also fails. The match is
        // case-sensitive.
        if (!"CarRouter".equals(requestChain.getSchema())) {
            errorMsg = "协议Schema字段错误";
        } else if (TextUtils.isEmpty(requestChain.getHost())) {
            errorMsg = "协议Host字段不能为空";
        } else if (TextUtils.isEmpty(requestChain.getPath())) {
            errorMsg = "协议Path字段不能为空";
        } else if (requestChain.getQuery() == null) {
            errorMsg = "协议Query字段不能为空";
        } else if (TextUtils.isEmpty(requestChain.getQuery()
                .getAction())) {
            errorMsg = "协议Action字段不能为空";
        }

        // Only the first failing check's message is kept, because the branches form an else-if
        // chain.
        if (!TextUtils.isEmpty(errorMsg)) {
            return new RouterResult(5, "", errorMsg);
        } else {
            return null;
        }
    }
}
