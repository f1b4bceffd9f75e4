/*
 * Builds route calls into other app modules: each static method packs its arguments into a string
 * payload and hands it to Router.get().route with a service URL and an action constant from
 * OLPostRouterParams. Most methods wrap the fields in a JSONObject. Beans are first turned into
 * text with JsonParser.parseToJson, so a bean arrives as a JSON string inside the outer object and
 * the receiver must parse it a second time. When building the payload throws JSONException, the
 * trace is printed and no route is made. The class holds no state, so the methods may be called in
 * any order.
 */
package car.wuba.saas.olpost.router;

import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import car.wuba.saas.olpost.bean.CSTOrderBean;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.bean.ZMRZInfoBean;
import car.wuba.saas.router.Router;

import com.dortefen.android.library.common.json.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterJumpHelper {

    /**
     * 路由app 跳转Hybrid页面
     */
    public static void startHybridActivity(String title, String url, String data) {
        // org.json drops a key whose value is put as null, so a null title, url or data is absent
        // from the payload rather than sent as null.
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("url", url);
            object.put("data", data);
            Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL,
                    OLPostRouterParams.JUMP_TO_HYBRID_ACTIVITY, object.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 路由app 跳转我的充值
     */
    public static void startWebRechargeActivity() {
        // The payload is an empty string, not an empty JSON object.
        Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL,
                OLPostRouterParams.JUMP_TO_WEBRECHARGE_ACTIVITY, "");
    }

    /**
     * 路由到开通产品
     * @param data
     */
    public static void startBusinessProduct(BusinessProductDelegateVo data, String type) {
        JSONObject object = new JSONObject();
        // The bean becomes JSON text first, so under data it is stored as a quoted string rather
        // than a nested object, and the receiver must read it as a string and parse it again.
        String jsonString = JsonParser.parseToJson(data);
        try {
            object.put("data", jsonString);
            object.put("type", type);
            Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL,
                    OLPostRouterParams.START_BUSINESS_PRODUCT, object.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 跳转买车线索页面
     * @param json
     */
    public static void jumpToCarBuyCluesActivity(String json) {
        Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL,
                OLPostRouterParams.JUMP_TO_CAR_BUY_CLUS_ACTIVITY, json);
    }
    /**
     * 修改线索跳转(动词--管理路由)
     * @param postBean 修改帖子的bean。
     * @param title 页面标题
     * @param url 本地h5路径
     */
    public static void jumpToHybridModifyActivity(CarCluesDatas.RespDataBean postBean, String title, String url) {
        JSONObject object = new JSONObject();
        String jsonString = JsonParser.parseToJson(postBean);
        try {
            object.put("data", jsonString);
            object.put("title", title);
            object.put("url", url);
            // Unlike startHybridActivity, this payload always carries model set to edit alongside
            // title, url and the bean JSON.
            object.put("model", "edit");
            Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL,
                    OLPostRouterParams.JUMP_TO_HUBRID_MODIFY_ACTIVITY, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转Hybrid发布页面(动词--路由)
     * @param postBean
     */
    public static void jumpToHybridPublishActivity(CarCluesDatas.RespDataBean postBean) {
        String jsonStr = JsonParser.parseToJson(postBean);//将bean转为JsonStr
        // Here the bean JSON is the whole payload, not wrapped in an outer object with other keys.
        Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL,
                OLPostRouterParams.JUMP_TO_HYBRID_PUBLISH_ACTIVITY, jsonStr);
    }

    /**
     * 工程车跳转发布页面
     */
    public static void startEngineeringPublishActivity(String typeid,String posId) {
        try {
            JSONObject data = new JSONObject();
            data.put("typeId", typeid);
            data.put("postId",posId);
            // This goes to PUBLISH_SERVICE_URL, unlike the hybrid and recharge jumps, which go to
            // MAIN_SERVICE_URL; the keys are typeId and postId.
            Router.get().route(OLPostRouterParams.PUBLISH_SERVICE_URL,
                    OLPostRouterParams.ACTION_ENGINEERING_PUBLISH,data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 客车跳转发布页面
     */
    public static void startCoachTruckPublishActivity(String postId) {
            // postId is passed as the payload exactly as given, with no JSON wrapping.
            Router.get().route(OLPostRouterParams.PUBLISH_SERVICE_URL,
                    OLPostRouterParams.ACTION_COACH_PUBLISH,postId);


    }
    public static void showPayOrIdentityAuthDialog(CSTOrderBean orderData, ZMRZInfoBean zmrzInfo, String content, int type) {
        try {
            String orderDataStr = JsonParser.parseToJson(orderData);
            String zmrzInfoStr = JsonParser.parseToJson(zmrzInfo);

            JSONObject data = new JSONObject();
            data.put("orderDataStr", orderDataStr);
            data.put("zmrzInfoStr", zmrzInfoStr);
            // type is stored as a JSON number, while the two beans are stored as JSON strings.
            data.put("type", type);
            data.put("content",content);
            Router.get().route(OLPostRouterParams.PUBLISH_SERVICE_URL,
                    OLPostRouterParams.ACTION_SHOW_PAY_IDENTITY_AUTH_DIALOG, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void startBizCommon(String fun, String optVo) {
        try {
            JSONObject data = new JSONObject();
            data.put("fun",fun);
            data.put("optVo",optVo);
            // The action name is a literal rather than an OLPostRouterParams constant. The catch
            // covers any Exception, so a failure thrown by the route call itself is also printed
            // and swallowed.
            Router.get().route(OLPostRouterParams.MARKET_SERVICE_URL,"startBizCommon",data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void jumpToCarCollectXSTGFragment() {
        Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL,
                OLPostRouterParams.JUMP_TO_CARCLOOECTXSTG_FRAGMENT, "");
    }
}
