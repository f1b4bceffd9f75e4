/*
 * Lists the stock, main and publish router services for the router to register under the provider
 * key OLPostProvider, building a fresh list on each call.
 */
package car.wuba.saas.olpost.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "OLPostProvider")
public class OLPostProvider implements IProvider {

    /**
     * 注册此提供者下的服务
     */
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(OLPostForStockService.class);
        services.add(OLPostForMainService.class);
        services.add(OLPostForPublishService.class);

        return services;
    }
}
