/*
 * Routes stock-related keys under mainForStock. The stock manager page is opened directly as a
 * fragment in the current activity. The remaining handlers delegate to RouterReceiverJumpHelper,
 * passing the JSON payload where the helper takes one.
 */
package air.com.wuba.cardealertong.car.android.router;

import android.os.Bundle;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.component.view.activity.JumpPageHelper;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import rx.Observable;

@Service(key = "mainForStock")
public class MainForStockService implements IService {
    @Action(key = "/content_nativepage_stockManagerPage")
    public Observable<RouterResult> startStockManagerNativePage(String jsonStr) {

        Bundle bundle = new Bundle();
        // enterType icon is the only argument the fragment gets. The payload is ignored, so every
        // request opens the same page.
        bundle.putString("enterType", "icon");
        JumpPageHelper.showSimplePage(ActivityLifecycler.getInstance().getCurrentActivity(), "car.wuba.saas.stock.view.CarStockMainFragment", bundle);

        RouterResult result = new RouterResult();
        // Code 1 is returned as soon as the page has been requested.
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(key = "startMediaPlay")
    public Observable<RouterResult> startMediaPlayActivity(String jsonStr) {
        return RouterReceiverJumpHelper.startMediaPlayActivity(jsonStr);
    }

    /**
     * 跳转品牌选择页
     */
    @Action(key = "publishBrand")
    public Observable<RouterResult> startBrandActivity(String jsonStr) {
        // The payload is dropped because the brand picker helper takes no arguments.
        return RouterReceiverJumpHelper.startBrandActivity();
    }

    /**
     * 车源同步跳转(hybrid)
     */
    @Action(key = "gotoSynHybrid")
    public Observable<RouterResult> gotoSynHybrid(String jsonStr) {
        return RouterReceiverJumpHelper.gotoSynHybrid(jsonStr);
    }

    @Action(key = "hybridCommon")
    public Observable<RouterResult> jump2HybridCommon(String jsonStr) {
        return RouterReceiverJumpHelper.jump2HybridCommon(jsonStr);
    }

    @Action(key = "PicPreview")
    public Observable<RouterResult> jump2PicPreview(String jsonStr) {
        return RouterReceiverJumpHelper.jump2PicPreview(jsonStr);
    }

    @Action(key = "gallery")
    public Observable<RouterResult> jump2Gallery(String jsonStr) {
        return RouterReceiverJumpHelper.jump2Gallery(jsonStr);
    }

}
