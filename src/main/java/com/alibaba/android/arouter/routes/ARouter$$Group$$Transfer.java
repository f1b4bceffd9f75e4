package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solrino.buyerphone.ui.SelfTransferActivity;

import java.util.Map;

/**
 * Group "Transfer" of the auction module, as ARouter's annotation processor writes it: the self-transfer list.
 */
public class ARouter$$Group$$Transfer implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Transfer/SelfTransfer", RouteMeta.build(RouteType.ACTIVITY, SelfTransferActivity.class,
                "/Transfer/SelfTransfer", "Transfer", null, -1, Integer.MIN_VALUE));
    }
}
