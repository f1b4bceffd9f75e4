package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evnero.homemodule.PosManageActivity;

import java.util.Map;

/**
 * Group "Pos" of the auction home module, as ARouter's annotation processor writes it: the POS
 * machine screen under the path of each state the mine tab's POS row opens.
 */
public class ARouter$$Group$$Pos implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Pos/ApplyInfo", RouteMeta.build(RouteType.ACTIVITY, PosManageActivity.class,
                "/Pos/ApplyInfo", "Pos", null, -1, Integer.MIN_VALUE));
        atlas.put("/Pos/ApplyProcessing", RouteMeta.build(RouteType.ACTIVITY, PosManageActivity.class,
                "/Pos/ApplyProcessing", "Pos", null, -1, Integer.MIN_VALUE));
        atlas.put("/Pos/PosReApply", RouteMeta.build(RouteType.ACTIVITY, PosManageActivity.class,
                "/Pos/PosReApply", "Pos", null, -1, Integer.MIN_VALUE));
        atlas.put("/Pos/PosReceived", RouteMeta.build(RouteType.ACTIVITY, PosManageActivity.class,
                "/Pos/PosReceived", "Pos", null, -1, Integer.MIN_VALUE));
        atlas.put("/Pos/PosUnReceived", RouteMeta.build(RouteType.ACTIVITY, PosManageActivity.class,
                "/Pos/PosUnReceived", "Pos", null, -1, Integer.MIN_VALUE));
    }
}
