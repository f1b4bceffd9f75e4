package car.wuba.saas.stock.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 库存模块router注册
 */
@Provider(key = "stock")
public class StockProvider implements IProvider {

    @Override
    public List<Class<? extends IService>> registerServices() {
        // A new list is built on each call, so the caller receives its own copy to hold.
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(StockForMainService.class);
        return services;
    }
}
