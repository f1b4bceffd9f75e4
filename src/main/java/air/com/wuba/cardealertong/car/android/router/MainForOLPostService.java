/*
 * Groups the online car-posting actions under the router key mainForOLPost. Every handler passes
 * the raw JSON payload to the RouterReceiverJumpHelper method of the same name and returns its
 * Observable, so parsing, page choice and result codes all come from the helper.
 * jumpWithJMPManager is also reached through the jumpWithImplicit keys of the clue and market
 * services, so a change to that helper affects all three entry points.
 */
package air.com.wuba.cardealertong.car.android.router;

import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import rx.Observable;

/**
 * 在线发车相关事件
 * */
@Service(key = "mainForOLPost")
public class MainForOLPostService implements IService {

    // 通过JMPManager跳转
    @Action(key = "jumpWithJMPManager")
    public Observable<RouterResult> jumpWithJMPManager(String jsonStr) {
        return RouterReceiverJumpHelper.jumpWithJMPManager(jsonStr);
    }

    // 更新剩余数量
    @Action(key = "refreshRemainCount")
    public Observable<RouterResult> refreshRemainCount(String jsonStr) {

        // The helper decides how the remaining count is read from the payload and refreshed; the
        // Observable it returns is passed back unchanged.
        return RouterReceiverJumpHelper.refreshRemainCount(jsonStr);
    }

    // 跳转Hybrid页面
    @Action(key = "jumpToHybridActivity")
    public Observable<RouterResult> jumpToHybridActivity(String jsonStr) {

        return RouterReceiverJumpHelper.jumpToHybridActivity(jsonStr);
    }

    // 跳转web修改页面
    @Action(key = "jumpToHybridModifyActivity")
    public Observable<RouterResult> jumpToHybridModifyActivity(String jsonStr) {

        return RouterReceiverJumpHelper.jumpToHybridModifyActivity(jsonStr);
    }

    // 跳转原生修改页面
    @Action(key = "jumpToModifyActivity")
    public Observable<RouterResult> jumpToModifyActivity(String jsonStr) {

        return RouterReceiverJumpHelper.jumpToModifyActivity(jsonStr);
    }

    // 跳转web发布页面
    @Action(key = "jumpToHybridPublishActivity")
    public Observable<RouterResult> jumpToHybridPublishActivity(String jsonStr) {

        return RouterReceiverJumpHelper.jumpToHybridPublishActivity(jsonStr);
    }

    // 跳转web充值页面
    @Action(key = "jumpToWebRechargeActivity")
    public Observable<RouterResult> jumpToWebRechargeActivity(String jsonStr) {

        // This service passes the payload to the web recharge helper, while MainForPublishService
        // calls the no-argument variant under the same key name.
        return RouterReceiverJumpHelper.jumpToWebRechargeActivity(jsonStr);

    }

    // 跳转购买
    @Action(key = "startBusinessProduct")
    public Observable<RouterResult> startBusinessProduct(String jsonStr) {

        return RouterReceiverJumpHelper.startBusinessProduct(jsonStr);
    }

    // 跳转买车线索页面
    @Action(key = "jumpToCarBuyCluesActivity")
    public Observable<RouterResult> jumpToCarBuyCluesActivity(String jsonStr) {

        return RouterReceiverJumpHelper.jumpToCarBuyCluesActivity(jsonStr);
    }

    // 跳转XSTG页面
    @Action(key = "jumpToCarCollectXSTGFragment")
    public Observable<RouterResult> jumpToCarCollectXSTGFragment(String jsonStr) {

        return RouterReceiverJumpHelper.jumpToCarCollectXSTGFragment(jsonStr);
    }

}
