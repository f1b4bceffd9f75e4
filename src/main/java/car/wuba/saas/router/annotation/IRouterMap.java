package car.wuba.saas.router.annotation;

import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.HashMap;

/**
 * Describe:
 * 路由汇集接口
 */
public interface IRouterMap {

    /**
     * 路由汇集，外部注册Action的路由配置
     */
    public abstract HashMap<String, String> initRuleAction();

    /**
     * 路由汇集，外部注册Service的路由配置
     */
    public abstract HashMap<String, Class<? extends IService>> initRuleService();

    /**
     * 路由汇集，外部注册Provider的路由配置
     */
    public abstract HashMap<String, Class<? extends IProvider>> initRuleProvider();

    /**
     * 路由汇集，provider注册的服务
     */
    public abstract HashMap<String, HashMap<String, String>> initProviderServiceMap();

}
