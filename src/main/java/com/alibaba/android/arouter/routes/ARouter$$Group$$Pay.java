package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import stubs.pay.WXPayActivity;

/**
 * Group "Pay", as ARouter's annotation processor writes it: the WeChat pay page that the package
 * page (LimitedPurchaseFragment) opens, served by its stand-in.
 */
public class ARouter$$Group$$Pay implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Pay/WXpay", RouteMeta.build(RouteType.ACTIVITY, WXPayActivity.class,
                "/Pay/WXpay", "Pay", null, -1, Integer.MIN_VALUE));
    }
}
