/*
 * Router service "reactNativeForMain" whose actions open React Native screens from the current
 * foreground activity, or trigger a React Native data request. Each action takes a JSON string and
 * returns an Observable that emits one RouterResult. Code 1 marks success; code 4 marks an empty
 * argument or a caught exception. Screens start through CSTReact1Activity or CSTReactActivity with
 * a fragment class name and the parameters.
 */
package car.wuba.saas.rn.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.rn.CSTRNFragment;
import car.wuba.saas.rn.CSTRNScanFragment;
import car.wuba.saas.rn.CSTReact1Activity;
import car.wuba.saas.rn.CSTReactActivity;
import car.wuba.saas.rn.ReactNativeUtils;
import car.wuba.saas.rn.model.ToRNJumpParamBean;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;
import com.dortefen.wblog.WLog;

import rx.Observable;

@Service(key = "reactNativeForMain")
public class ReactNativeService implements IService {

    private final String TAG = ReactNativeService.class.getSimpleName();

    @Action(key = "startRNActivityWithParams")
    public Observable<RouterResult> startRNActivityWithParams(String paramsJson) {
        RouterResult routerResult = new RouterResult();
        if (TextUtils.isEmpty(paramsJson)) {
            routerResult.setCode(4);
        } else {
            // Screens are launched from whatever activity is tracked as current, not from a
            // caller-supplied context.
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            try {
                // The raw JSON string is handed on without parsing here.
                CSTReact1Activity.openRNActivityForResult(activity, paramsJson);
                routerResult.setCode(1);
            } catch (Exception e) {
                e.printStackTrace();
                WLog.e(TAG, "startRNActivityWithParams Exception" + paramsJson + "_______" + e);
                routerResult.setCode(4);
            }
        }
        // Observable.just emits the result that is already built. The launch has happened by the
        // time anyone subscribes.
        return Observable.just(routerResult);
    }

    @Action(key = "startRNActivityForResult")

    @Deprecated
    public Observable<RouterResult> startRNActivityForResult(String paramsJson) {
        RouterResult routerResult = new RouterResult();
        if (TextUtils.isEmpty(paramsJson)) {
            routerResult.setCode(4);
        } else {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            try {
                // Parsing into ToRNJumpParamBean is why that bean is Serializable: it travels in
                // the Bundle under "JUMP_PARAMS".
                ToRNJumpParamBean data = JSON.parseObject(paramsJson, ToRNJumpParamBean.class);
                Bundle args = new Bundle();
                args.putSerializable("JUMP_PARAMS", data);
                // Uses the fixed request code 100 for the result.
                CSTReactActivity.jumpToThisActivityForResult(activity, CSTRNFragment.class.getName(), args, 100);
                routerResult.setCode(1);
            } catch (Exception e) {
                e.printStackTrace();
                WLog.e(TAG, "startRNActivityForResult Exception" + paramsJson + "_______" + e);
                routerResult.setCode(4);
            }
        }
        return Observable.just(routerResult);
    }

    @Action(key = "requestReactNativeData")
    public Observable<RouterResult> requestReactNativeData(String paramsJson) {
        RouterResult routerResult = new RouterResult();
        // paramsJson is ignored, the request uses the application instance, and the result is
        // always code 1.
        ReactNativeUtils.getInstance().requestReactNativeData(BaseApp.getInstance());
        routerResult.setCode(1);
        return Observable.just(routerResult);
    }

    @Action(key = "startRNByScanActivity")
    public Observable<RouterResult> startRNByScanActivity(String paramsJson) {
        RouterResult routerResult = new RouterResult();
        if (TextUtils.isEmpty(paramsJson)) {
            routerResult.setCode(4);
        } else {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();

            Bundle args = new Bundle();
            // Unlike startRNActivityForResult, the JSON goes under "JUMP_PARAMS" as a plain
            // string. There is no try block, so launch exceptions propagate to the caller.
            args.putString("JUMP_PARAMS", paramsJson);
            CSTReactActivity.jumpToThisActivity(activity, CSTRNScanFragment.class.getName(), args);
            routerResult.setCode(1);

        }
        return Observable.just(routerResult);
    }

}
