package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The auction home module's route root, as ARouter's annotation processor writes it from the
 * module's @Route classes (the processor does not run in this build): groups "Home", "Mine" and "Pos", and group
 * "Pay" of the WeChat pay page its package page opens.
 */
public class ARouter$$Root$$homemodule implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("Home", ARouter$$Group$$Home.class);
        routes.put("Mine", ARouter$$Group$$Mine.class);
        routes.put("Pos", ARouter$$Group$$Pos.class);
        routes.put("Pay", ARouter$$Group$$Pay.class);
    }
}
