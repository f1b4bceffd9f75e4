package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evnero.homemodule.HomeActivity;
import com.evnero.homemodule.PersonalCarSourceActivity;
import com.evnero.homemodule.SearchVehicleActivity;
import com.evnero.homemodule.SelectCityActivity;
import com.evnero.homemodule.fragment.PickCarFragment;

import java.util.Map;

/**
 * Group "Home" of the auction home module, as ARouter's annotation processor writes it: the @Route
 * screens and pages of the module that are in the build.
 */
public class ARouter$$Group$$Home implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Home/Home", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class,
                "/Home/Home", "Home", null, -1, Integer.MIN_VALUE));
        atlas.put("/Home/PickCar", RouteMeta.build(RouteType.FRAGMENT, PickCarFragment.class,
                "/Home/PickCar", "Home", null, -1, Integer.MIN_VALUE));
        atlas.put("/Home/PersonalCars", RouteMeta.build(RouteType.ACTIVITY, PersonalCarSourceActivity.class,
                "/Home/PersonalCars", "Home", null, -1, Integer.MIN_VALUE));
        atlas.put("/Home/SelectCity", RouteMeta.build(RouteType.ACTIVITY, SelectCityActivity.class,
                "/Home/SelectCity", "Home", null, -1, Integer.MIN_VALUE));
        atlas.put("/Home/SearchVehicle", RouteMeta.build(RouteType.ACTIVITY, SearchVehicleActivity.class,
                "/Home/SearchVehicle", "Home", null, -1, Integer.MIN_VALUE));
        atlas.put("/Home/QuestionAndRule", RouteMeta.build(RouteType.ACTIVITY, com.solrino.buyerphone.ui.UiCommonWebView.class,
                "/Home/QuestionAndRule", "Home", null, -1, Integer.MIN_VALUE));
    }
}
