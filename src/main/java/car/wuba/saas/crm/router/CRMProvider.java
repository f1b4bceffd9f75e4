/*
 * Registers the CRM router service with the router framework under this provider's key, returning
 * a new list that names only CRMService on each call.
 */
package car.wuba.saas.crm.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider (key = "crmProvider")
public class CRMProvider implements IProvider{
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> list = new ArrayList<>();
        list.add(CRMService.class);
        return list;
    }

}
