/*
 * Serves the router's "clueForMain" service: each @Action method maps an action key to one
 * response wrapped in a single-item Observable. Most methods take the activity that
 * ActivityLifecycler reports as current and open a clue screen from it. getClueFragment is the
 * exception: it returns a fragment class name as a string and navigates nowhere. Result code 1 is
 * returned when a screen is opened. The wholesale list action returns code 4 when its nested JSON
 * parameters are missing.
 */
package car.wuba.saas.clue.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.clue.activity.CarSourceCollectionListActivity;
import car.wuba.saas.clue.activity.CarSourceDetailActivity;
import car.wuba.saas.clue.activity.CouponActivity;
import car.wuba.saas.clue.activity.WholesaleListActivity;
import car.wuba.saas.clue.fragment.CSTCarCollectionCaiGouFragment;
import car.wuba.saas.clue.fragment.CarSellClueVipFragment;
import car.wuba.saas.clue.shouche.common.UIHelper;
import car.wuba.saas.clue.shouche.common.UISimplePage;
import car.wuba.saas.clue.shouche.fragment.ShouCheMainFragment;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;
import car.wuba.saas.tools.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import rx.Observable;

/**
 * 首页Service
 */
@Service(key = "clueForMain")
public class ClueForMainService implements IService {
    @Action(
            key = "getClueFragment"
    )
    public Observable<RouterResult> getClueFragment(String data) {
        // The fully qualified class name is the payload, so the caller must resolve and
        // instantiate the fragment itself.
        RouterResult result = new RouterResult();
        result.setResult("car.wuba.saas.clue.fragment.CarClueFragment");
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(
            key = "/sell_list_nativepage"
    )
    public Observable<RouterResult> startSellClue(String data) {
        // The incoming data string plays no part in this route.
        CarSellClueVipFragment.goCarSellClueVipFragment(ActivityLifecycler.getInstance().getCurrentActivity());
        RouterResult result = new RouterResult();
        result.setCode(1);

        return Observable.just(result);
    }

    @Action(
            key = "/collection_list_nativepage"
    )
    public Observable<RouterResult> collectionListNativePage(String data) {
        CSTCarCollectionCaiGouFragment.goThisFragment(ActivityLifecycler.getInstance().getCurrentActivity());
        RouterResult result = new RouterResult();
        result.setCode(1);

        return Observable.just(result);
    }

    @Action(key = "/coupon_nativepage")
    public Observable<RouterResult> gotoCouponActivity(String data) {
        // The Intent is explicit, built from the current activity, so the coupon screen is pushed
        // onto that activity's task.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        Intent intent = new Intent();
        intent.setClass(activity, CouponActivity.class);
        activity.startActivity(intent);
        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * 可以通过路由打开收车页面
     */
    @Action(
            key = "/shouche_nativepage"
    )
    public Observable<RouterResult> startShouCheMainPage(String router) {
        // The router string is parsed twice: its "data" field is read as text and then parsed
        // again into a map. For example, {"data":{"city":"1"}} yields a map with city=1.
        HashMap map = JSON.parseObject(JSON.parseObject(router).getString("data"), HashMap.class);
        RouterResult routerResult = new RouterResult(1, "");
        Activity curActivity = ActivityLifecycler.getInstance().getCurrentActivity();
        Bundle bundle = new Bundle();
        // The map goes under the key that ShouCheMainFragment exposes, so the fragment can read it
        // back from its arguments.
        bundle.putSerializable(ShouCheMainFragment.Companion.getPARAMS(), map);
        UIHelper.Factory.gotoSimplePage(curActivity, UISimplePage.ShouCheMainPage, bundle);
        return Observable.just(routerResult);
    }

    /**
     * 跳转采购车源页-车源列表
     */
    @Action(
            key = "/wholesaleList_nativepage"
    )
    public Observable<RouterResult> startCarSourceWholesaleListPage(String data) {
        // Code 4 is the answer for every early return below. The expected input shape is
        // {"data":{"jumpParameter":{"merid":"..."}}}, and each level is checked for null or empty
        // in turn.
        RouterResult routerResult = new RouterResult(4, "");
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        JSONObject jsonObject = JSONObject.parseObject(data);
        if (jsonObject == null || jsonObject.isEmpty()) {
            return Observable.just(routerResult);
        }
        JSONObject data_json = jsonObject.getJSONObject("data");
        if (data_json == null || data_json.isEmpty()) {
            return Observable.just(routerResult);
        }
        JSONObject jumpParameter = data_json.getJSONObject("jumpParameter");
        if (jumpParameter == null || jumpParameter.isEmpty()) {
            return Observable.just(routerResult);
        }
        // The key is the lower-case "merid". An empty or absent value stops navigation with code
        // 4.
        String merId = jumpParameter.getString("merid");
        if (StringUtils.isEmpty(merId)) {
            return Observable.just(routerResult);
        }
        // Code 1 is reported only once every nested field has been found.
        RouterResult routerResult1 = new RouterResult(1, "");
        WholesaleListActivity.jump(activity, merId);
        return Observable.just(routerResult1);
    }

    /**
     * 跳转采购车源页-车源列表-收藏列表
     */
    @Action(
            key = "/collectionlist_nativepage"
    )
    public Observable<RouterResult> startCollectionPage(String data) {
        RouterResult routerResult = new RouterResult(1, "");
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        // The collection list needs no parameters, so the route always answers code 1.
        Intent intent = new Intent(activity, CarSourceCollectionListActivity.class);
        activity.startActivity(intent);
        return Observable.just(routerResult);
    }

    /**
     * 跳转采购车源页-车源详情页
     */
    @Action(
            key = ClueRouterParams.START_CAR_SOURCE_DETAIL
    )
    public Observable<RouterResult> startCarSourceDetailPage(String data) {
        RouterResult routerResult = new RouterResult(1, "");
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        // The whole raw data string is handed on unchanged, not just its "data" field.
        CarSourceDetailActivity.jump(activity, data);
        return Observable.just(routerResult);
    }
}
