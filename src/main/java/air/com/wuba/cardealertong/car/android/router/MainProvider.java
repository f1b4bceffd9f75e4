/*
 * Declares, under the provider key mainProvider, the nine IService classes this module makes
 * routable. registerServices builds a new list on each call, in the order the classes are added.
 * It hands over Class objects rather than instances, which is why each service keeps a public
 * no-argument constructor.
 */
package air.com.wuba.cardealertong.car.android.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "mainProvider")
public class MainProvider implements IProvider {

    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(PushService.class);
        services.add(MainForCrmService.class);
        services.add(MainForMarketService.class);
        services.add(MainForClueService.class);
        services.add(MainForWechatService.class);
        services.add(MainForStockService.class);
        services.add(MainForPublishService.class);
        services.add(MainForOLPostService.class);
        services.add(MainForUXinPaiService.class);
        return services;
    }
}
