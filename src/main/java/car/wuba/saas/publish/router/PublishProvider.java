/*
 * Registers the publish module's three router service classes under the provider key
 * publishProvider.
 */
package car.wuba.saas.publish.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "publishProvider")
public class PublishProvider implements IProvider {

    @Override
    public List<Class<? extends IService>> registerServices() {
        // A new list is built on each call; it holds the service classes, not instances.
        List<Class<? extends IService>> publishServices = new ArrayList<>();
        publishServices.add(PublishForMainService.class);
        publishServices.add(PublishForClueService.class);
        publishServices.add(PublishForOLPostService.class);
        return publishServices;
    }
}
