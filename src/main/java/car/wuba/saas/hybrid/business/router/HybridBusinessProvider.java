/*
 * Registers the hybrid business service with the router under the provider key
 * "HybridBusinessProvider". registerServices returns a new list on each call, holding only
 * HybridBusinessService.class.
 */
package car.wuba.saas.hybrid.business.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "HybridBusinessProvider")
public class HybridBusinessProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        // A fresh list is made on each call, so callers may change it without affecting later
        // calls.
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(HybridBusinessService.class);
        return services;
    }
}
