/*
 * Router provider registered as "reactNativeProvider" that exposes one service,
 * ReactNativeService. The list is built fresh on each call.
 */
package car.wuba.saas.rn.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "reactNativeProvider")
public class ReactNativeProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> list = new ArrayList<>();
        list.add(ReactNativeService.class);
        return list;
    }
}
