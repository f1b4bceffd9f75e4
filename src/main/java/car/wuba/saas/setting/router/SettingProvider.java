/*
 * Provider registered under settingProvider; it exposes SettingForMainService as its only service
 * class.
 */
package car.wuba.saas.setting.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "settingProvider")
public class SettingProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        // A new list is built on every call, so callers may change it without affecting later
        // calls.
        List<Class<? extends IService>> list = new ArrayList<>();
        list.add(SettingForMainService.class);
        return list;
    }
}
