package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The auction module's route root, as ARouter's annotation processor writes it from the module's
 * @Route classes (the processor does not run in this build): group "App".
 */
public class ARouter$$Root$$buyerphone implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("App", ARouter$$Group$$App.class);
        routes.put("Transfer", ARouter$$Group$$Transfer.class);
    }
}
