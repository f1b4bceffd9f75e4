/*
 * Router service registered under the key settingForMain, with four actions that each open a
 * different settings-area screen. Each action takes the current activity from ActivityLifecycler,
 * launches its screen from it, and returns an Observable that emits one RouterResult with code 1.
 * The screen starts while the method runs, before anyone subscribes, because Observable.just only
 * wraps a result that is already built. Every action expects a non-null current activity, since
 * each one calls that activity directly.
 */
package car.wuba.saas.setting.router;

import android.app.Activity;
import android.content.Intent;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTActiveActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTFeedbackActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTSettingActivity;
import air.com.wuba.cardealertong.common.view.activity.WebRechargeActivity;

import rx.Observable;

@Service(key = "settingForMain")
public class SettingForMainService implements IService {

    @Action(key = "startSetting")
    public Observable<RouterResult> startSettingActivity() {

        // The foreground activity serves as the Context for the explicit intent and as the
        // activity that starts the new screen.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        Intent intent = new Intent();
        intent.setClass(activity, CSTSettingActivity.class);
        activity.startActivity(intent);
        RouterResult routerResult = new RouterResult();
        // Code 1 is the only code any action here returns; no failure result is built.
        routerResult.setCode(1);

        return Observable.just(routerResult);
    }

    @Action(key = "startFeedback")
    public Observable<RouterResult> startFeedbackActivity() {

        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        Intent intent = new Intent();
        intent.setClass(activity, CSTFeedbackActivity.class);
        activity.startActivity(intent);
        RouterResult routerResult = new RouterResult();
        routerResult.setCode(1);

        return Observable.just(routerResult);
    }

    @Action(key = "startActive")
    public Observable<RouterResult> startActiveActivity() {

        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        // Unlike the other actions, the launch is handed to a static helper on the target
        // activity, so the intent details are set there.
        CSTActiveActivity.goActiveActivity(activity);
        RouterResult routerResult = new RouterResult();
        routerResult.setCode(1);

        return Observable.just(routerResult);
    }

    @Action(key = "startWebRecharge")
    public Observable<RouterResult> startWebRechargeActivity() {

        // Same launch pattern as startSetting, aimed at the web recharge screen.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        Intent intent = new Intent();
        intent.setClass(activity, WebRechargeActivity.class);
        activity.startActivity(intent);
        RouterResult routerResult = new RouterResult();
        routerResult.setCode(1);

        return Observable.just(routerResult);
    }

}
