/*
 * Router service registered as "stockForMain" that lets other modules open stock screens or get
 * the stock fragment's class name. Each @Action method builds a RouterResult and sets code 1 on
 * success, or code 4 and an error message on any exception. The result is returned through
 * Observable.just, so failures are reported in the result and not thrown. Navigation starts from
 * the activity that ActivityLifecycler reports as current. The list actions decode a params JSON
 * string with getSynStatus and getStockStatus, which fall back to defaults when a value is empty,
 * missing or unrecognised.
 */
package car.wuba.saas.stock.router;

import android.app.Activity;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;
import car.wuba.saas.stock.view.CarStockHomepageActivity;
import car.wuba.saas.stock.view.CarStockListActivity;
import car.wuba.saas.stock.view.CarStockListActivity.StockStatus;
import car.wuba.saas.stock.view.CarStockListActivity.SynStatus;
import car.wuba.saas.stock.view.StockTypeFragment;
import car.wuba.saas.stock.view.StockSearchActivity;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * @desc 库存对外模块service, responsible for 所有外部调用库存入口的服务
 */
@Service(key = "stockForMain")
public class StockForMainService implements IService {

    @Action(key = "getStockFragment")
    public Observable<RouterResult> getStockFragment() {
        // Only StockTypeFragment's fully qualified class name is returned as the result; no
        // fragment instance is created here.
        RouterResult routerResult = new RouterResult();
        routerResult.setCode(1);
        routerResult.setResult(StockTypeFragment.class.getName());
        return Observable.just(routerResult);
    }

    @Action(key = "jumpESCStockHomePage")
    public Observable<RouterResult> jumpESCStockHomePage() {
        RouterResult result = new RouterResult();
        try{
            // Any exception from looking up the current activity or starting the screen becomes
            // code 4 in the catch below.
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            CarStockHomepageActivity.Companion.jumpToThisActivity(activity);
            result.setCode(1);
        }catch (Exception e){
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    @Action(key = "jump2StockSearch")
    public Observable<RouterResult> jump2StockSearch() {
        RouterResult result = new RouterResult();
        try{
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            StockSearchActivity.Companion.startActivity(activity, 100);
            result.setCode(1);
        }catch (Exception e){
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    @Action(key = "jumpStockList")
    public Observable<RouterResult> jump2StockListNoSync(String params) {
        RouterResult result = new RouterResult();
        try{
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            // Both helpers parse the same params string independently. A null params makes isEmpty
            // throw, which is not a JSONException, so it reaches this catch and yields code 4.
            SynStatus synStatus = getSynStatus(params);
            StockStatus stockStatus = getStockStatus(params);
            CarStockListActivity.Companion.jumpToThisActivity(activity, synStatus,stockStatus);
            result.setCode(1);
        }catch (Exception e){
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    @Action(key = "jumpStockListForResult")
    public Observable<RouterResult> jump2StockListForResultNoSync(String params) {
        RouterResult result = new RouterResult();
        try{
            // requestCode is read from the top level of params, while the status codes come from
            // the nested "condition" string. For example, {"requestCode":"7"} gives 7 and a
            // missing key gives 1. A non-numeric value makes parseInt throw, which yields code 4.
            HashMap<String, String> hashMap = JsonParser.parseToObj(params, HashMap.class);
            int requestCode = hashMap.containsKey("requestCode") ? Integer.parseInt(hashMap.get("requestCode")) : 1;

            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            SynStatus synStatus = getSynStatus(params);
            StockStatus stockStatus = getStockStatus(params);
            CarStockListActivity.Companion.jumpToThisActivity(activity, synStatus,stockStatus,requestCode);
            result.setCode(1);
        }catch (Exception e){
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    @Action(key = "stockcarlist_nativepage")
    public Observable<RouterResult> jump2StockListForResult(String params) {
        RouterResult result = new RouterResult();
        try{
            HashMap<String, String> hashMap = JsonParser.parseToObj(params, HashMap.class);
            int requestCode = hashMap.containsKey("requestCode") ? Integer.parseInt(hashMap.get("requestCode")) : 1;

            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            SynStatus synStatus = getSynStatus(params);
            StockStatus stockStatus = getStockStatus(params);
            CarStockListActivity.Companion.jumpToThisActivity(activity, synStatus,stockStatus,requestCode);
            result.setCode(1);
        }catch (Exception e){
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     * Maps the "synStatus" code inside params to a SynStatus. Empty params, an empty code, an
     * unknown code, or a JSON error (including a missing key) all give NOT_SYN, so "2" and the
     * fallback cannot be told apart.
     */
    private SynStatus getSynStatus(String params){
        try{
            if(params.isEmpty())return SynStatus.NOT_SYN;
            JSONObject jsonObject = new JSONObject(params);
            // "condition" is itself JSON text, so it is parsed a second time. For example,
            // {"condition":"{\"synStatus\":\"3\",\"stockStatus\":\"2\"}"} gives SUCC_SYB here and
            // ON_SALE in getStockStatus.
            String condition = jsonObject.getString("condition");
            jsonObject = new JSONObject(condition);
            String synStatus = jsonObject.getString("synStatus");
            if(synStatus.isEmpty())return SynStatus.NOT_SYN;
            if("1".equals(synStatus))return SynStatus.ALL_STOCK;
            if("2".equals(synStatus))return SynStatus.NOT_SYN;
            if("3".equals(synStatus))return SynStatus.SUCC_SYB;
            if("4".equals(synStatus))return SynStatus.FAIL_STOCK;
            return SynStatus.NOT_SYN;
        }catch (JSONException exception){
            exception.printStackTrace();
            return SynStatus.NOT_SYN;
        }


    }

    /**
     * Mirrors getSynStatus for the "stockStatus" code. Empty params, an empty code, "1", an
     * unknown code, or a JSON error all give ALL_STOCK.
     */
    private StockStatus getStockStatus(String params){
        try{
            if(params.isEmpty())return StockStatus.ALL_STOCK;
            JSONObject jsonObject = new JSONObject(params);
            String condition = jsonObject.getString("condition");
            jsonObject = new JSONObject(condition);
            String stockStatus = jsonObject.getString("stockStatus");
            if(stockStatus.isEmpty())return StockStatus.ALL_STOCK;
            if("1".equals(stockStatus))return StockStatus.ALL_STOCK;
            if("2".equals(stockStatus))return StockStatus.ON_SALE;
            if("3".equals(stockStatus))return StockStatus.SOLD_OUT;
            if("4".equals(stockStatus))return StockStatus.QUIT_STOCK;
            return StockStatus.ALL_STOCK;
        }catch (JSONException exception){
            exception.printStackTrace();
            return StockStatus.ALL_STOCK;
        }


    }

}
