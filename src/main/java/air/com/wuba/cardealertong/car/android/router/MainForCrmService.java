/*
 * Maps the router keys under mainService to RouterReceiverJumpHelper methods for stock lists,
 * stock detail, chat, hybrid pages, brand picking, the mark-selling page and main-tab switching.
 * Each handler passes the raw JSON payload straight through and returns the helper's Observable
 * unchanged, so parsing, checks and result codes all come from the helper.
 */
package air.com.wuba.cardealertong.car.android.router;

import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import rx.Observable;

@Service(key = "mainService")
public class MainForCrmService implements IService {

    @Action(key = "startCarStockOnSalePage")
    public Observable<RouterResult> startCarStockOnSaleListActivity(String jsonStr) {
        return RouterReceiverJumpHelper.startCarStockOnSaleListActivity(jsonStr);
    }

    /**
     * Reaches the same on-sale stock list family as the key above, but under a separate key with
     * its own helper method.
     */
    @Action(key = "startCarStockOnSaleToOrder")
    public Observable<RouterResult> startCarStockOnSaleListToOrder(String jsonStr) {
        return RouterReceiverJumpHelper.startCarStockOnSaleListToOrder(jsonStr);
    }

    @Action(key = "startStockDetailPage")
    public Observable<RouterResult> startStockDetailActivity(String jsonStr) {
        return RouterReceiverJumpHelper.startStockDetailActivity(jsonStr);
    }

    @Action(key = "startWChatFromCRM")
    public Observable<RouterResult> startWChatFromCRM(String jsonStr) {
        return RouterReceiverJumpHelper.startWChatFromCRM(jsonStr);
    }

    @Action(key = "startHybridPage")
    public Observable<RouterResult> startHybridPage(String jsonStr) {
        return RouterReceiverJumpHelper.startHybridPage(jsonStr);
    }

    @Action(key = "startCarBrandPageForResult")
    public Observable<RouterResult> startBrandPageForResult(String jsonStr){
        return RouterReceiverJumpHelper.startBrandPageForResult(jsonStr);
    }

    @Action(key = "startCarSellForMarkPage")
    public Observable<RouterResult> startCarSellForMarkPage(String jsonStr) {
        return RouterReceiverJumpHelper.startCarSellForMarkPage(jsonStr);
    }

    @Action(key = "changeMainTab")
    public Observable<RouterResult> changeMainTab(String jsonStr) {
        return RouterReceiverJumpHelper.changeMainTab(jsonStr);
    }
}
