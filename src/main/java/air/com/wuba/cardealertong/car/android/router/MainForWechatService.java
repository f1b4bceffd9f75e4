/*
 * Exposes the routable actions of the service keyed mainForWechat, which MainProvider registers.
 * Each public method carries an @Action key, takes the caller's params string and returns an
 * RxJava Observable of RouterResult. Most actions forward to RouterReceiverJumpHelper, and the
 * Observable it returns becomes the caller's result. The last four actions do their work inline on
 * the calling thread and then emit one RouterResult with code 1. The class keeps no fields, so its
 * actions can run in any order.
 */
package air.com.wuba.cardealertong.car.android.router;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.common.CSTJMPManager;
import air.com.wuba.cardealertong.car.android.presenter.common.ConnectStateHandler;

import android.app.Activity;
import android.content.Intent;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;
import car.wuba.saas.tools.permission.PermissionPageUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import rx.Observable;

@Service(key = "mainForWechat")
public class MainForWechatService implements IService {
    /**
     * Public no-argument constructor and the only one; MainProvider lists this class by its Class
     * object, not as an instance.
     */
    public MainForWechatService() {
    }

    /**
     * 主流程中 msgV5 模块需要跳转的actity都在这里统一配置
     */

    @Action(key = "startFastMsg")
    public Observable<RouterResult> startFastMsgActivity(String jsonParams) {
        // Straight pass-through: the params string is handed on unchanged, and the helper decides
        // the result.
        return RouterReceiverJumpHelper.startFastMsgActivity(jsonParams);
    }

    @Action(key = "startChatPostList")
    public Observable<RouterResult> startChatPostListActivity(String jsonParams) {
        // The params string is not forwarded, because this helper takes no arguments; the same
        // holds for several actions below.
        return RouterReceiverJumpHelper.startChatPostListActivity();
    }

    @Action(key = "startSelectPicture")
    public Observable<RouterResult> startSelectPictureActivity(String jsonParams) {
        return RouterReceiverJumpHelper.startSelectPictureActivity();
    }

    @Action(key = "startIMLocalImageFragment")
    public Observable<RouterResult> getIMLocalImageFragment(String jsonParams) {
        return RouterReceiverJumpHelper.getIMLocalImageFragment(jsonParams);
    }

    @Action(key = "startEmptyActivity")
    public Observable<RouterResult> jumpToThisActivity(String jsonParams) {
        return RouterReceiverJumpHelper.jumpToThisActivity(jsonParams);
    }

    /**
     * Unlike every other action here, this one declares no params parameter at all.
     */
    @Action(key = "startKickOff")
    public Observable<RouterResult> kickOff() {
        return RouterReceiverJumpHelper.kickOff();
    }

    @Action(key = "startMainActivity")
    public Observable<RouterResult> startMainActivity(String jsonParams) {
        return RouterReceiverJumpHelper.startMainActivity();
    }

    @Action(key = "startLaunchActivityNotification")
    public Observable<RouterResult> startLaunchActivityNotification(String jsonParams) {
        return RouterReceiverJumpHelper.startLaunchActivityNotification(jsonParams);
    }

    @Action(key = "updateVersion")
    public Observable<RouterResult> updateVersion(String jsonParams) {
        return RouterReceiverJumpHelper.updateVersion();
    }

    @Action(key = "commonGetLocation")
    public Observable<RouterResult> getLocation(String jsonParams) {
        return RouterReceiverJumpHelper.getLocation();
    }

    @Action(key = "saveLocalPush")
    public Observable<RouterResult> saveLocalPush(String jsonParams) {
        return RouterReceiverJumpHelper.saveLocalPush(jsonParams);
    }

    @Action(key = "getBuildConfigDebug")
    public Observable<RouterResult> getBuildConfigDebug(String jsonParams) {
        return RouterReceiverJumpHelper.getBuildConfigDebug();
    }

    @Action(key = "executeCommonJump")
    public Observable<RouterResult> executeCommonJump(String jsonParams){
        RouterResult routerResult = new RouterResult();
        // The jump is handed to the ConnectStateHandler singleton before the result gets its code.
        // If executeCommonJump throws, the exception reaches the caller and no Observable is
        // returned.
        ConnectStateHandler.getInstance().executeCommonJump(jsonParams);
        routerResult.setCode(1);
        return Observable.just(routerResult);
    }

    /**
     * h5平台跳转能力
     * @param jsonParams
     * @return
     */
    @Action(key = "executeH5CommonJump")
    public Observable<RouterResult> executeH5CommonJump(String jsonParams){
        RouterResult routerResult = new RouterResult();
        // Two levels of parsing: "map" is read back as text and parsed again into a HashMap, so it
        // may arrive as a nested object or as a JSON string. For example,
        // {"url":"/p","map":{"a":"1"}} yields url "/p" and the map {a=1}.
        JSONObject jsonObjectParams = JSON.parseObject(jsonParams);
        HashMap<String,String> hashMapParam = JSON.parseObject(jsonObjectParams.getString("map"), HashMap.class);
        CSTJMPManager.executeH5CommonJump(jsonObjectParams.getString("url"), hashMapParam);
        routerResult.setCode(1);
        return Observable.just(routerResult);
    }


    @Action(key = "addMessageJumpAction")
    public Observable<RouterResult> addMessageJumpAction(String jsonParams) {
        RouterResult routerResult = new RouterResult();
        // The app's launcher activity is looked up by package name and started first, and only
        // then is the message jump queued with ConnectStateHandler. The launch request is
        // therefore always issued before the jump is recorded.
        Intent intent = App.getApp().getPackageManager().getLaunchIntentForPackage("air.com.wuba.cardealertong");
        App.getApp().startActivity(intent);
        ConnectStateHandler.getInstance().addMessageJumpAction(jsonParams);
        routerResult.setCode(1);
        return Observable.just(routerResult);
    }

    @Action(key = "jumpToAppSystemSetting")
    public Observable<RouterResult> jumpToAppSystemSetting(String jsonParams) {
        RouterResult routerResult = new RouterResult();
        // The activity that ActivityLifecycler reports as current supplies the context for opening
        // the permission settings page.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(activity);
        permissionPageUtils.jumpPermissionPage();
        routerResult.setCode(1);
        return Observable.just(routerResult);
    }
}
