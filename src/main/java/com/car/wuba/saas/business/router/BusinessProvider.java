/*
 * Registers the business module with the router under the provider key "businessProvider";
 * registerServices returns a fresh list naming BusinessService as its only service class.
 */
package com.car.wuba.saas.business.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "businessProvider")
public class BusinessProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> serviceList = new ArrayList<>();
        serviceList.add(BusinessService.class);
        return serviceList;
    }
}
