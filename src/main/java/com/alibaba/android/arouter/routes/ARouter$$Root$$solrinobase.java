package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The auction base module's route root, as ARouter's annotation processor writes it from the
 * module's @Route classes (the processor does not run in this build): group "Base".
 */
public class ARouter$$Root$$solrinobase implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("Base", ARouter$$Group$$Base.class);
    }
}
