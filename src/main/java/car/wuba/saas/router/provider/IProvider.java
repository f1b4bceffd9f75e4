package car.wuba.saas.router.provider;

import car.wuba.saas.router.service.IService;

import java.util.List;

/**
 * 关于Provider Service Action三者的理解：
 * 1. Provider -> Service ： 业务逻辑类
 * 2. Action ： Provider中的基本操作
 */
public interface IProvider {

    /**
     * register all services from this provider
     * 注册一个ServicesList
     */
    public abstract List<Class<? extends IService>> registerServices();

}
