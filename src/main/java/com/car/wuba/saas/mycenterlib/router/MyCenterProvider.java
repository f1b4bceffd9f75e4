package com.car.wuba.saas.mycenterlib.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的模块的路由入口：键 "myCenterProvider"，登记 MyCenterService
 */
@Provider(key = "myCenterProvider")
public class MyCenterProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> serviceList = new ArrayList<>();
        serviceList.add(MyCenterService.class);
        return serviceList;
    }
}
