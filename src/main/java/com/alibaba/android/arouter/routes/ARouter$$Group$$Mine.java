package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evnero.homemodule.FreeOrdersActivity;

import java.util.Map;

/**
 * Group "Mine" of the auction home module, as ARouter's annotation processor writes it: the mine
 * tab's own screens.
 */
public class ARouter$$Group$$Mine implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Mine/FreeOrders", RouteMeta.build(RouteType.ACTIVITY, FreeOrdersActivity.class,
                "/Mine/FreeOrders", "Mine", null, -1, Integer.MIN_VALUE));
    }
}
