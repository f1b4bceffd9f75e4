/*
 * Router service registered as "marketForMain", with three actions the main module can call. Each
 * action returns one RouterResult wrapped in an Observable. Code 1 means success and code 6 means
 * failure, with an error message.
 */
package car.wuba.saas.market.router;

import android.app.Activity;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.market.model.HbDefOptBaseBean;
import car.wuba.saas.market.view.activity.CheJiaQianActivity;
import car.wuba.saas.market.view.activity.WXMarketingActivity;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;

/**
 * 传递 main module
 */
@Service(key = "marketForMain")
public class MarketForMainService implements IService{

    /**
     * Returns the fragment's fully qualified class name as the result string, not an instance.
     */
    @Action(key = "getMarketFragment")
    public Observable<RouterResult> getMarketFragment(String parameter) {
        RouterResult result = new RouterResult();
        result.setCode(1);
        result.setResult("car.wuba.saas.market.view.fragment.CSTMktgPageFragment");
        return Observable.just(result);
    }

    @Action(key = "startWXMarket")
    public Observable<RouterResult> startWXMarketActivity(String parameter) {
        RouterResult result = new RouterResult();
        // The parameter is a JSON object. "pic", "infoId" and "cateId" default to empty strings
        // when absent. Malformed JSON or a failing launch is caught and reported as code 6.
        try {

            // The page is launched from whichever activity is currently in front.
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();

            JSONObject object = new JSONObject(parameter);

            String pic = "";
            String infoId = "";
            String cateId = "";
            if(object.has("pic"))
                pic = object.getString("pic");
            if(object.has("infoId"))
                infoId = object.getString("infoId");
            if(object.has("cateId"))
                cateId = object.getString("cateId");

            WXMarketingActivity.startWXMarketingFromDetail(activity,pic,infoId,cateId);
            result.setCode(1);

        } catch (Exception e) {
            result.setCode(6);
            result.setErrMsg("协议调用失败");
        }
        return Observable.just(result);
    }

    @Action(key = "/chejiaqian_nativepage")
    public Observable<RouterResult> gotoCheJiaQianActivity(String parameter){
        // If parsing yields null or has no data, a code 6 result is returned.
        HbDefOptBaseBean optBaseBean = JsonParser.parseToObj(parameter,HbDefOptBaseBean.class);
        if (optBaseBean == null || optBaseBean.getData() == null) {
            RouterResult failResult = new RouterResult();
            failResult.setCode(6);
            failResult.setErrMsg("协议调用失败");
            return Observable.just(failResult);
        }
        HashMap<String, String> hashMap = optBaseBean.getData().getJumpParameter();
        // carSaleType stays null when the jump-parameter map is absent and becomes "" when the map
        // lacks the key. Both cases fall through to an empty actionType.
        String carSaleType = null;
        if (hashMap != null) {
            if (hashMap.containsKey("carSaleType")){
                carSaleType = hashMap.get("carSaleType");
            }else {
                carSaleType = "";
            }

        }
        RouterResult result = new RouterResult();
        try {

            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            String actionType = "";
            // Mapping: "0" gives "", "1" gives "carhaibaomarket", "2" gives "wxmarket", and any
            // other value, including null, keeps the default "".
            if ("0".equals(carSaleType)){
                // 普通账号
                actionType = "";
            }else if ("1".equals(carSaleType)){
                //卖车包
                actionType = "carhaibaomarket";
            }else if ("2".equals(carSaleType)){
                actionType = "wxmarket";
            }
            // Any exception from the launch turns the result into code 6.
            CheJiaQianActivity.gotoCheJiaQianActivity(activity, actionType);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(6);
            result.setErrMsg("协议调用失败");
        }

        return Observable.just(result);
    }
}
