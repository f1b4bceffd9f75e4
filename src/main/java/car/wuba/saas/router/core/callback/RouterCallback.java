package car.wuba.saas.router.core.callback;

import car.wuba.saas.router.bean.RouterResult;

/**
 * Describe:
 * Router的后续回调处理
 */
public interface RouterCallback {
    /**
     * 当执行成功后，调用onRouterSuccess
     *
     * @param routerResult 回调内容载体
     */
    public void onRouterSuccess(RouterResult routerResult);

    /**
     * 当执行失败后，调用onRouterFail
     *
     * @param routerResult 回调内容载体
     */
    public void onRouterFail(RouterResult routerResult);
}
