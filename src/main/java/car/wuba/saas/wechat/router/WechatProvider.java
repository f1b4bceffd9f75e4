/*
 * Registers `WechatForMainService` as the single service of the router provider under key
 * `wechatProvider`, returning a fresh one-element list on each call.
 */
package car.wuba.saas.wechat.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "wechatProvider")
public class WechatProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(WechatForMainService.class);
        return services;
    }
}
