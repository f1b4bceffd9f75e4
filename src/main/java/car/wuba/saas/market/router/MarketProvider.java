/*
 * Registers the market module's two router services under the provider key "market", so that the
 * router can reach their annotated actions.
 */
package car.wuba.saas.market.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key="market")
public class MarketProvider implements IProvider{
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> list=new ArrayList<>();
        list.add(MarketForMainService.class);
        list.add(MarketForOLPostService.class);
        return list;
    }
}
