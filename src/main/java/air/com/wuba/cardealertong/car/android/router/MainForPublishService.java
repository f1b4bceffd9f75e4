/*
 * Handles publish-related router keys under mainForPublish. Most handlers forward to
 * RouterReceiverJumpHelper. Two do their own work. The draft-list action reads cateid from the
 * nested jump parameters and opens HybridDraftActivity. The auction-bind action asks the auction
 * singleton to fetch status for the current activity.
 */
package air.com.wuba.cardealertong.car.android.router;

import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDefOptBaseBean;
import air.com.wuba.cardealertong.car.android.view.publish.activity.HybridDraftActivity;

import android.app.Activity;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.auction.WubaAuction;

import java.util.HashMap;

import rx.Observable;

@Service(key = "mainForPublish")
public class MainForPublishService implements IService {

    // 跳转马赛克编辑页
    @Action(key = "jumpToMosaicActivity")
    public Observable<RouterResult> jumpToMosaicActivity(String jsonStr){
        return RouterReceiverJumpHelper.jumpToMosaicActivity(jsonStr);
    }

    // 跳转草稿列表页
    @Action(key = "/draft_nativepage")
    public Observable<RouterResult> jumpDraftNativePage(String jsonStr){

        // 拿出跳转参数
        // cateId
        HbDefOptBaseBean bean = JsonParser.parseToObj(jsonStr, HbDefOptBaseBean.class);
        // The category comes from the map returned by getJumpParameter on the bean's data object;
        // a missing bean, data object, map or cateid key falls through to code 4. For example, a
        // map holding cateid "5" opens the draft list for category 5.
        if (bean != null) {
            if (bean.getData() != null) {
                HashMap<String, String> map = bean.getData().getJumpParameter();
                if (map != null) {
                    // 若有cateid 则跳转草稿列表页
                    if (map.containsKey("cateid")) {
                        String cateId = map.get("cateid");
                        HybridDraftActivity.start(ActivityLifecycler.getInstance().getCurrentActivity(),
                                Integer.parseInt(cateId));
                        // Success is reported here as code 0 with an empty result, and failure
                        // below as code 4.
                        return Observable.just(new RouterResult(0,""));
                    }
                }
            }
        }
        return Observable.just(new RouterResult(4,""));
    }

    // 跳转图片选择页
    @Action(key = "jumpToSelectPicActivity")
    public Observable<RouterResult> jumpToSelectPicActivity(String jsonStr){

        return RouterReceiverJumpHelper.jumpToSelectPicActivity(jsonStr);
    }

    // 跳转web充值页面
    @Action(key = "jumpToWebRechargeActivity")
    public Observable<RouterResult> jumpToWebRechargeActivity(String jsonStr) {

        // The payload is not passed on; the no-argument helper is called.
        return RouterReceiverJumpHelper.jumpToWebRechargeActivity();
    }

    // Hybrid通用打开页
    @Action(key = "jumpToHybridCommonActivity")
    public Observable<RouterResult> jumpToHybridCommonActivity(String jsonStr) {

        return RouterReceiverJumpHelper.jumpToHybridCommonActivity(jsonStr);
    }

    // 打开Hybrid货车页面
    @Action(key = "jumpToHybirdTruckActivity")
    public Observable<RouterResult> jumpToHybirdTruckActivity(String jsonStr) {

        // The payload is not passed on to this helper either.
        return RouterReceiverJumpHelper.jumpToHybirdTruckActivity();
    }

    // 拍卖账号绑定成功后获取拍卖状态
    @Action(key = "auctionAccountBindSuccess")
    public Observable<RouterResult> auctionAccountBindSuccess(String jsonStr) {
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        RouterResult result = new RouterResult(1,"");

        // Code 1 is returned whatever this status request later produces.
        WubaAuction.getInstance().getAuctionStatus(activity);

        return Observable.just(result);
    }
}
