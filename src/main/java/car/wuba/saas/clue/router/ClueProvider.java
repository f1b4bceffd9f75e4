/*
 * Registers ClueForMainService and ClueForPublishService with the router under provider key
 * "clueProvider", so their @Action methods become reachable by route.
 */
package car.wuba.saas.clue.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * Clue提供的Provider
 *
 */
@Provider(key = "clueProvider")
public class ClueProvider implements IProvider {

    @Override
    public List<Class<? extends IService>> registerServices() {
        // A fresh list is built on each call, with the main service first and the publish service
        // second.
        List<Class<? extends IService>> list = new ArrayList<>();
        list.add(ClueForMainService.class);//首页服务
        list.add(ClueForPublishService.class);//发布服务
        return list;
    }
}
