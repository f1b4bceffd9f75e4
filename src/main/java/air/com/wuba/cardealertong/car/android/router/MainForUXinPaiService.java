/*
 * Connects the router keys under mainForUXinPai to the auction SDK singleton, handing it the
 * current activity from ActivityLifecycler. The four cst_auction_* actions open an auction page
 * and then call jumpBind. jumpBind registers a listener whose callback either opens a hybrid
 * account page or forwards the SDK's message to the jumpWithImplicit action of mainForMarket. Each
 * action sets code 1 right after making its SDK calls, whatever the SDK reports later.
 */
package air.com.wuba.cardealertong.car.android.router;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;
import com.solrino.base.AuctionListener;
import com.dortefen.auction.WubaAuction;

import java.util.HashMap;

import rx.Observable;

@Service(key = "mainForUXinPai")
public class MainForUXinPaiService implements IService {

    /**
     * 优信拍推送消息处理
     */
    @Action(key = "pushMessageDealWithJump")
    public Observable<RouterResult> pushMessageDealWith(String jsonStr) {
        // The raw payload goes to the SDK as the push message, together with the current activity.
        WubaAuction.getInstance().dealWithPushMessage(jsonStr,
                ActivityLifecycler.getInstance().getCurrentActivity());

        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(key = "cst_auction_home_2b")
    public Observable<RouterResult> openAuctionHome(String jsonStr) {

        WubaAuction.getInstance().openAuctionPage(ActivityLifecycler.getInstance().getCurrentActivity());
        jumpBind();

        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(key = "cst_auction_home_2c")
    public Observable<RouterResult> openAuctionPersonalHome(String jsonStr) {

        WubaAuction.getInstance().openPersonalAuctionPage(ActivityLifecycler.getInstance().getCurrentActivity());
        jumpBind();

        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(key = "cst_auction_session_list_2b")
    public Observable<RouterResult> openAuctionChannelPage(String jsonStr) {

        WubaAuction.getInstance().openAuctionChannelPage(ActivityLifecycler.getInstance().getCurrentActivity());
        jumpBind();

        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(key = "cst_auction_carsource_list_2b")
    public Observable<RouterResult> openAuctionListPage(String jsonStr) {

        // This is the only auction-page action that passes the payload; the other three open with
        // the activity alone.
        WubaAuction.getInstance().openAuctionListPage(ActivityLifecycler.getInstance().getCurrentActivity(),jsonStr);
        jumpBind();

        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * Each time one of the four auction-page actions runs, this builds a new AuctionListener and
     * registers it with the SDK.
     */
    private void jumpBind(){
        WubaAuction.getInstance().addAuctionListener(new AuctionListener() {
            @Override
            public void onAuctionCallBack(final AuctionListener.AuctionResult auctionResult) {
                // A null result or code 0 opens the hybrid account page for a result. Any other
                // code, such as 1, routes the result's message to mainForMarket jumpWithImplicit,
                // which hands it to RouterReceiverJumpHelper.jumpWithJMPManager.
                if (auctionResult == null || auctionResult.getCode() == 0) {
                    HashMap<String,String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("appSource", "1");
                    paramsMap.put("from", "UxinPai_SDK");

                    PageJumpBean pageJumpBean = HBActivity
                            .generatePageJumpBean("https://dealer-api.example/member/getManageAccountModel", "", paramsMap, 0, null);
                    // The bean is serialized with fastjson because goHBActivityForResult takes its
                    // JSON text rather than the object.
                    HBActivity.goHBActivityForResult(ActivityLifecycler.getInstance().getCurrentActivity(),
                            JSON.toJSONString(pageJumpBean));
                }else{
                    // The SDK message becomes the payload of the routed action as it is, with no
                    // parsing here.
                    Router.get()
                            .route("CarRouter://mainProvider/mainForMarket",
                                    "jumpWithImplicit",
                                    auctionResult.getMessage());
                }
            }
        });
    }

    /**
     * 启动优信SDK授权
     */
    @Action(key = "startUxinSDKAuth")
    public Observable<RouterResult> startUxinSDKAuth(String jsonStr) {

        // The payload goes to the SDK with the current activity, and code 1 is set whatever the
        // authorization outcome is.
        WubaAuction.getInstance().openAuctionPageForActivity(ActivityLifecycler.getInstance().getCurrentActivity(), jsonStr);

        RouterResult result = new RouterResult();
        result.setCode(1);

        return Observable.just(result);
    }

    /**
     * 跳转优信个人页
     */
    @Action(key = "jumpUxinPackage")
    public Observable<RouterResult> jumpUxinPackage(String jsonStr) {

        // The payload is not used; only the current activity is given to the SDK.
        WubaAuction.getInstance().openPersonalPage(ActivityLifecycler.getInstance().getCurrentActivity());

        RouterResult result = new RouterResult();
        result.setCode(1);

        return Observable.just(result);
    }

}
