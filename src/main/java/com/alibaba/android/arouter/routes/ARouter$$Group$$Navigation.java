package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evnero.navigationmodule.main.NavigationActivity;
import com.evnero.navigationmodule.main.NavigationSeeCarPositionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "Navigation" of the auction navigation module, as ARouter's annotation processor writes it:
 * the @Route screens of the module with the types of their @Autowired fields (ARouter's TypeKind: 8 String).
 */
public class ARouter$$Group$$Navigation implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Navigation/NavMain", RouteMeta.build(RouteType.ACTIVITY, NavigationActivity.class,
                "/Navigation/NavMain", "Navigation", new HashMap<String, Integer>() {{
                    put("destinationLat", 8);
                    put("destinationLng", 8);
                    put("destinationDes", 8);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Navigation/SeeCarActivity", RouteMeta.build(RouteType.ACTIVITY, NavigationSeeCarPositionActivity.class,
                "/Navigation/SeeCarActivity", "Navigation", new HashMap<String, Integer>() {{
                    put("destinationLat", 8);
                    put("destinationLng", 8);
                    put("destinationDes", 8);
                }}, -1, Integer.MIN_VALUE));
    }
}
