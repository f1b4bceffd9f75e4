/*
 * Routes the actions under the service key mainForClue to screens. Two handlers pass to
 * RouterReceiverJumpHelper, and one forwards to another provider through Router. The clue handler
 * opens the clue fragment itself. Every handler takes the raw JSON string from the router and
 * returns an Observable of RouterResult for the router to hand back to the caller.
 */
package air.com.wuba.cardealertong.car.android.router;

import android.os.Bundle;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.component.view.activity.JumpPageHelper;
import car.wuba.saas.component.view.protocol.react.RNToNativePageProtocol;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;

import rx.Observable;

@Service(key = "mainForClue")
public class MainForClueService implements IService {
    @Action(key = "startWebRecharge")
    public Observable<RouterResult> startWebRechargeActivity(String jsonStr) {
        // The JSON argument is not used; the helper's no-argument variant is called.
        return RouterReceiverJumpHelper.startWebRechargeActivity();
    }

    @Action(key = "quickBusinessChat")
    public Observable<RouterResult> makeQuickBusinessChatActivity(String jsonStr) {
        return RouterReceiverJumpHelper.makeQuickBusinessChatActivity(jsonStr);
    }

    @Action(key = "/content_nativepage_cluePage")
    public Observable<RouterResult> startCluePageNative(String jsonStr) {
        RouterResult result = new RouterResult();

        Bundle bundle = new Bundle();
        RNToNativePageProtocol dataBean = JSON.parseObject(jsonStr, RNToNativePageProtocol.class);
        // subTabIndex 0 opens the fragment with showType clueSell; any other value, such as 1,
        // gives clueBuy. Both branches open the same fragment class in the current activity.
        if (dataBean.getSubTabIndex() == 0) {
            bundle.putString("showType", "clueSell");
            // 根据 subTabIndex 进入不同的线索页面
            JumpPageHelper.showSimplePage(ActivityLifecycler.getInstance().getCurrentActivity(),
                    "car.wuba.saas.clue.fragment.CarClueFragment"
                    , bundle);
        } else {
            bundle.putString("showType", "clueBuy");
            JumpPageHelper.showSimplePage(ActivityLifecycler.getInstance().getCurrentActivity(),
                    "car.wuba.saas.clue.fragment.CarClueFragment"
                    , bundle);
        }

        // Code 1 is set once the page has been requested; this handler never produces another
        // code.
        result.setCode(1);

        return Observable.just(result);
    }

    @Action(key = "jumpWithImplicit")
    public Observable<RouterResult> jumpWithImplicitIntent(String jsonStr) {
        return RouterReceiverJumpHelper.jumpWithJMPManager(jsonStr);
    }

    @Action(key = "startWChatFromShouche")
    public Observable<RouterResult> startWChatFromShouche(String jsonStr) {
        // Passes the unchanged payload to the startWChatFromShouche action of another provider and
        // returns that route's Observable as its own result.
        return Router.get().route("CarRouter://wechatProvider/wechatForMain",
                "startWChatFromShouche", jsonStr);
    }
}
