/*
 * Exposes two router actions under the service key "businessService", and each returns an
 * Observable that emits one RouterResult with code 1. One returns the class name of
 * CarBusinessFragment so the caller can create the fragment. The other parses JSON parameters and
 * opens that fragment's page for a result from the current activity.
 */
package com.car.wuba.saas.business.router;

import android.app.Activity;
import android.os.Bundle;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.car.wuba.saas.business.view.SimpleBackPage;
import com.car.wuba.saas.business.view.UIHelper;
import com.car.wuba.saas.business.view.fragment.CarBusinessFragment;

import java.util.HashMap;

import rx.Observable;

@Service(key = "businessService")
public class BusinessService implements IService {

    @Action(key = "getCarBusinessFragment")
    public Observable<RouterResult> getCarBusinessFragment() {
        RouterResult ft = new RouterResult();
        ft.setCode(1);
        // The result carries the fully qualified class name, not an instance.
        ft.setResult(CarBusinessFragment.class.getName());
        return Observable.just(ft);
    }

    /**
     * 跳到商机
     */
    @Action(key = "/businessVC_nativepage")
    public Observable<RouterResult> businessVC_nativepage(String jsonStr) {
        RouterResult result = new RouterResult();
        result.setCode(1);
        HashMap<String, String> params = JSON.parseObject(jsonStr, new TypeReference<HashMap<String, String>>() {
        });
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        // Defaults to 100 when params is null or has no requestCode. A value such as "105" becomes
        // 105, and a non-numeric value makes Integer.parseInt throw.
        int requestCodeNo = 100;
        if (params != null && params.containsKey("requestCode")) {
            String requestCode = params.get("requestCode");
            requestCodeNo = Integer.parseInt(requestCode);
        }
        Bundle mBundle = new Bundle();
        // The whole parsed map travels to CarBusinessFragment, which reads keys such as
        // showSysNavAndHideTH and title from it.
        mBundle.putSerializable(CarBusinessFragment.JUMP_MAP, params);
        UIHelper.showSimpleBackForResult(activity, requestCodeNo, SimpleBackPage.SHANG_JI_PAGE, mBundle);
        return Observable.just(result);
    }
}
