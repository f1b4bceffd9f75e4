/*
 * Routable service keyed pushService, used for notification taps and login checks. startLaunch
 * inspects the push payload and then takes one of two paths. It either opens the launcher
 * activity, with click_url as its data URI, or it hands an IM message to the wechatForMain route
 * without launching. isLogin answers with a result string, and startMessage opens the chat list
 * through RouterJumpHelper.
 */
package air.com.wuba.cardealertong.car.android.router;

import air.com.wuba.cardealertong.App;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.login.LoginManager;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

@Service(key = "pushService")
public class PushService implements IService {

    public PushService() {
    }

    @Action(key = "startLaunch")
    public Observable<RouterResult> startLaunchActivity(String data) {
        Intent intent = App.getApp().getPackageManager().getLaunchIntentForPackage
                ("air.com.wuba.cardealertong");
        // A null or empty payload skips parsing and just launches the app.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // click_url wins over data. {"click_url":"u"} launches with the URI u.
                // {"data":{...}} without click_url is routed and not launched. A payload with
                // neither key, or one that does not parse, still gets a plain launch.
                if (jsonObject.has("click_url")) {
                    String click_url = jsonObject.getString("click_url");
                    Log.d("PushManager", "click_url:" + click_url);
                    //点击看消息
                    intent.setData(Uri.parse(click_url));
                } else {
                    if (jsonObject.has("data")) {
                        Log.d("PushManager", "goto wechatPage message:" + data);
                        //点击跳转到微聊界面
                        Router.get().route("CarRouter://wechatProvider/wechatForMain", "openMessageByWeChat", data);
                        //IM消息直接交给微聊处理，不走默认路由
                        return Observable.just(new RouterResult());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        App.getApp().startActivity(intent);
        return Observable.just(new RouterResult());
    }

    @Action(key = "isLogin")
    public Observable<RouterResult> isLogin() {
        RouterResult result = new RouterResult();
        // Code 1 is set on both branches, so the answer lives only in the result string, isLogin
        // or noLogin. Reaching isLogin needs App.isLive as well as a stored login.
        result.setCode(1);
        if (App.isLive && LoginManager.getInstance().isLogin(App.getApp())) {  //已经登录
            result.setResult("isLogin");
            return Observable.just(result);
        }
        result.setResult("noLogin");
        return Observable.just(result);
    }

    @Action(key = "startMessage")
    public void startMessageActivity() {
        RouterJumpHelper.startWechatMessageActivity();
    }
}
