/*
 * Router service registered as "marketForOLPostService". It opens marketing pages from protocol
 * JSON: a marketing fragment page, the business-operation activity in several forms, and a
 * priority-refresh action sheet. Every action returns one RouterResult in an Observable: code 1 on
 * success, or code 4 with an error message when parsing or launching fails. mKtNativePageJump does
 * not launch anything itself. It reads the page name and forwards the jump parameters to the
 * matching protocol method in this class.
 */
package car.wuba.saas.market.router;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.component.view.activity.JumpPageHelper;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.market.model.CarCluesDatas;
import car.wuba.saas.market.model.HbDefOptBaseBean;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.market.view.activity.BizCommonActivity;
import car.wuba.saas.market.view.fragment.CSTMktgPageFragment;
import car.wuba.saas.market.widgets.PrioRefreshTimeActionSheet;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;

/**
 * 传递 信息都对外提供接口
 */
@Service(key = "marketForOLPostService")
public class MarketForOLPostService implements IService {

    @Action(key = "/marketing_nativepage")
    public Observable<RouterResult> gotoMarketFragment(String parameter) {
        RouterResult result = new RouterResult();
        try {
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        // If the parser returns null, the containsKey call below throws, and the catch turns that
        // into code 4.
        HashMap stringStringHashMap = JsonParser.parseToObj(parameter, HashMap.class);


        Bundle extras = new Bundle();

        // Every launch from this action carries showType "marketing", whether or not a request
        // code is given.
        extras.putString("showType", "marketing");
        if (stringStringHashMap.containsKey("requestCode")){
            // A non-numeric requestCode throws here; the failure is returned as code 4.
            int manageCode = Integer.parseInt((String) stringStringHashMap.get("requestCode"));
            // When "requestCode" is present, its parsed value goes to showSimplePage. A value that
            // is not a String fails the cast and is also reported as code 4.
            JumpPageHelper.
                    showSimplePage(activity, CSTMktgPageFragment.class.getName(),extras, manageCode);
        }else {
            JumpPageHelper.
                    showSimplePage(activity, CSTMktgPageFragment.class.getName(),extras);
        }

        result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     * Dispatches on desPage. "_priorityPushPage" and "_zDPushPage" go to
     * startBizCommonActivityByProtocol, and the first of these also gets a request code.
     * "_pRPushPage" and "_jZPushPage" go to gotoBizPRActivityByProtocol. A null bean, null data or
     * any other page name falls through to code 4.
     */
    @Action(key = "/mkt_nativepage")
    public Observable<RouterResult> mKtNativePageJump(String parameter) {
        HbDefOptBaseBean optBaseBean = JsonParser.parseToObj(parameter, HbDefOptBaseBean.class);
        if (optBaseBean != null && optBaseBean.getData() != null) {

            if ("_priorityPushPage".equals(optBaseBean.getData().getDesPage())) {
                HashMap<String, String> stringStringHashMap = optBaseBean.getData().getJumpParameter();
                if (stringStringHashMap != null) {
                    // Stored as the string "11011" because startBizCommonActivityByProtocol casts
                    // the value to String before parsing. This gives the same request code that
                    // startpriorityActivityByProtocol uses.
                    stringStringHashMap.put("requestCode", "11011");
                }
                return startBizCommonActivityByProtocol
                        (JSON.toJSONString(stringStringHashMap));
            }

            if ("_zDPushPage".equals(optBaseBean.getData().getDesPage())) {
                return startBizCommonActivityByProtocol
                        (JSON.toJSONString(optBaseBean.getData().getJumpParameter()));
            }

            if ("_pRPushPage".equals(optBaseBean.getData().getDesPage()) || "_jZPushPage".equals(optBaseBean.getData().getDesPage())) {
                return gotoBizPRActivityByProtocol(JSON.toJSONString(optBaseBean.getData()
                        .getJumpParameter()));
            }
        }

        RouterResult result = new RouterResult();
        result.setCode(4);
        result.setErrMsg("调用失败");
        return Observable.just(result);
    }

    @Action(key = "startBizCommon")
    public Observable<RouterResult> startBizCommonActivity(String parameter) {
        RouterResult result = new RouterResult();
        try {

            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();

            // "fun" and "optVo" are each read as strings and parsed again into their beans. A
            // missing key leaves "" for the parser.
            JSONObject jsonObject = new JSONObject(parameter);
            String fun = "";
            String optVo = "";
            if (jsonObject.has("fun")) {
                fun = jsonObject.getString("fun");
            }
            if (jsonObject.has("optVo")) {
                optVo = jsonObject.getString("optVo");
            }

            MarketingBean.FunctionsItem item = JsonParser.parseToObj(fun, MarketingBean.FunctionsItem.class);
            OptionResultVo vo = JsonParser.parseToObj(optVo, OptionResultVo.class);
            BizCommonActivity.gotoBusinessOptActivity(activity, item, vo);

            result.setCode(1);

        } catch (Exception e) {

            result.setCode(4);
            result.setErrMsg("调用失败");

        }
        return Observable.just(result);
    }

    @Action(key = "/mkt_nativepage_zDPushPage")
    public Observable<RouterResult> startBizCommonActivityByProtocol(String parameter) {
        RouterResult result = new RouterResult();
        try {
            // The whole parameter object becomes the jump-parameter map of a new bean, so every
            // key the caller sent reaches the activity.
            HashMap jsonObject = JSON.parseObject(parameter, HashMap.class);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            HbDefOptBaseBean.Data data = new HbDefOptBaseBean.Data();
            data.setJumpParameter(jsonObject);
            HbDefOptBaseBean baseDataBean = new HbDefOptBaseBean();
            baseDataBean.setData(data);

            int requestCode;
            // The request code is read from the map's "requestCode" string. For example,
            // {"requestCode":"11011"} gives 11011, and no key gives 1. A non-numeric string or a
            // value that is not a String throws and yields code 4.
            if (jsonObject.containsKey("requestCode")){
                requestCode = Integer.parseInt((String) jsonObject.get("requestCode")) ;
            }else {
                requestCode = 1;
            }

            BizCommonActivity.gotoBusinessOptActivity(activity, baseDataBean, requestCode);


            result.setCode(1);

        } catch (Exception e) {

            result.setCode(4);
            result.setErrMsg("调用失败");

        }
        return Observable.just(result);
    }

    @Action(key = "/mkt_nativepage_priorityPushPage")
    public Observable<RouterResult> startpriorityActivityByProtocol(String parameter) {
        RouterResult result = new RouterResult();
        try {
            HashMap jsonObject = JSON.parseObject(parameter, HashMap.class);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            HbDefOptBaseBean.Data data = new HbDefOptBaseBean.Data();
            data.setJumpParameter(jsonObject);
            HbDefOptBaseBean baseBean = new HbDefOptBaseBean();
            baseBean.setData(data);
            // Same wrapping as the zDPushPage action, but the request code is always 11011 and is
            // not read from the parameter.
            BizCommonActivity.gotoBusinessOptActivity(activity, baseBean, 11011);


            result.setCode(1);

        } catch (Exception e) {

            result.setCode(4);
            result.setErrMsg("调用失败");

        }
        return Observable.just(result);
    }

    @Action(key = "/mkt_nativepage_pRPushPage")
    public Observable<RouterResult> gotoBizPRActivityByProtocol(String parameter) {
        RouterResult result = new RouterResult();
        try {


            HashMap jsonObject = JSON.parseObject(parameter, HashMap.class);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            HbDefOptBaseBean.Data data = new HbDefOptBaseBean.Data();
            data.setJumpParameter(jsonObject);
            HbDefOptBaseBean baseBean = new HbDefOptBaseBean();
            baseBean.setData(data);
            // Same wrapping again, launched through the overload that takes no request code.
            BizCommonActivity.gotoBusinessOptActivity(activity, baseBean);


            result.setCode(1);

        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }


    @Action(key = "openPriorityRefreshOperate")
    public Observable<RouterResult> openPriorityRefreshOperate(String parameter) {
        RouterResult result = new RouterResult();
        try {
            // Success is set first and replaced by code 4 if any later step throws.
            result.setCode(1);

            // The cast throws when the front activity is not a FragmentActivity, and the result is
            // code 4.
            FragmentActivity activity = (FragmentActivity) ActivityLifecycler
                    .getInstance().getCurrentActivity();
            CarCluesDatas.RespDataBean item = new CarCluesDatas.RespDataBean();

            JSONObject json = new JSONObject(parameter);
            // A missing "infoId" gives "" from optString, and parseLong("") throws, so the result
            // is code 4. A missing "cateId" gives 0 from optInt.
            item.setPostid(Long.parseLong(json.optString("infoId")));
            item.setCateId(json.optInt("cateId"));

            PrioRefreshTimeActionSheet
                .createBuilder(activity, activity.getSupportFragmentManager())
                    .setCancelableOnTouchOutside(true).setData(item)
                    .show();
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }
}
