/*
 * Static helpers that reach other modules only through the router. Each one builds a params
 * string, most often JSON text made with org.json or fastjson, and sends it with
 * Router.get().route to a CarRouter URI and action key. Most helpers drop the Observable that
 * route returns. The unread-count getters, updateUnreadMessage and goToWchatActivity hand it back,
 * so their caller reads the result. Jumps fed from the hybrid layer parse an HbDefOptBaseBean
 * payload and read its jumpParameter map. The two QR helpers skip the router and open the scanner
 * directly from the current activity.
 */
package air.com.wuba.cardealertong.car.android.router;

import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDefOptBaseBean;

import android.text.TextUtils;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.model.ToRNJumpParamBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.alibaba.fastjson.JSON;
import com.google.zxing.client.android.CSTCaptureActivity;
import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class RouterJumpHelper {

    /**
     * Packs the three values into one JSON object, such as
     * {"pic":"a.jpg","infoId":"1","cateId":"2"}, and sends its text as the startWXMarket payload.
     * A null value leaves its key out, which is how org.json's put treats null.
     */
    public static void startWXMarket(String pic, String infoId, String cateId){
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("pic", pic);
            jSONObject.put("infoId", infoId);
            jSONObject.put("cateId", cateId);
            Router.get().route("CarRouter://market/marketForMain","startWXMarket",jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startCouponActivity(String couponid){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from",201);
            jsonObject.put("couponid",couponid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void jump2StockList(){
        // Actions that need no payload receive an empty string rather than null, here and in the
        // helpers below.
        Router.get().route("CarRouter://stock/stockForMain","jumpStockList","");
    }

    /**
     * 微聊--->跳转到微聊列表
     */
    public static void startWechatMessageActivity() {
        Router.get().route("CarRouter://wechatProvider/wechatForMain", "startWechat","");
    }
    /**
     * 微聊--->跳转到快捷消息列表
     */
    public static void startFastMessageActivity() {
        Router.get().route("CarRouter://wechatProvider/wechatForMain", "startFastMessage","");
    }

    /**
     * dialogType goes in as a JSON number and content as a string. If a put throws JSONException,
     * it is logged and nothing is routed.
     */
    public static void showPublishCommonDialog(int dialogType, String content) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dialogType", dialogType);
            jsonObject.put("content", content);
            Router.get().route("CarRouter://publishProvider/publishForMainService", "showPublishCommonDialog", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到微聊---聊天页面
     * @param buyerId
     */
    public static void startChatActivity(String buyerId) {
        // The buyer id is sent as the raw params string, not wrapped in JSON.
        Router.get().route("CarRouter://wechatProvider/wechatForMain", "quickBusinessChat",buyerId);
    }

    /**
     * 初始化DAO管理类
     */
    public static void initSystem() {
        Router.get().route("CarRouter://wechatProvider/wechatForMain", "initDaoManager","");
    }

    /**
     * 移除所有IM接收的系统通知
     */
    public static void removeAllNotifications() {
        Router.get().route("CarRouter://wechatProvider/wechatForMain", "removeAllNotifications","");
    }

    /**
     * 获取商机未读数
     */
    public static Observable<RouterResult> getShangJiUnReadCount() {
        // Returns the route's Observable unchanged, so the count arrives wherever the caller
        // subscribes.
        return Router.get().route("CarRouter://wechatProvider/wechatForMain", "getShangJiMessageUnreadCount","");
    }

    /**
     * 获取优选放客未读数
     */
    public static Observable<RouterResult> getYouXuanFangKeUnReadCount() {
        return Router.get().route("CarRouter://wechatProvider/wechatForMain", "getYouXuanFangKeMessageUnreadCount","");
    }

    /**
     * 相当于微聊的loginout操作
     */
    public static void loginOut() {
        Router.get().route("CarRouter://wechatProvider/wechatForMain", "loginOut","");
    }

    /**
     * 微聊自动登录
     */
    public static void autoLogin() {
        Router.get().route("CarRouter://wechatProvider/wechatForMain", "autoLogin","");
    }

    /**
     * 跳转到完善资料页面
     * @param query
     */
    public static void startCertifyListActivity(String query,String jsBackName,int requestCode) {
        // The object is built outside the try, so the route call below runs even if a put throws,
        // carrying whatever fields were already added. jsBackName is left out when null or empty,
        // while requestCode is always included as a number. For example, query "a=1", jsBackName
        // "" and requestCode 3 produce {"query":"a=1","requestCode":3}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("query",query);
            if (!TextUtils.isEmpty(jsBackName)) {
                jsonObject.put("jsBackName",jsBackName);
            }
            jsonObject.put("requestCode", requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Router.get().route("CarRouter://OLPostProvider/OLPostForMainService","startCertifyListActivity",jsonObject.toString());
    }


    public static void startCouponActivity(){
        // This overload routes to the clue service with the slash-prefixed coupon page key, not to
        // a coupon-specific route.
        Router.get().route("CarRouter://clueProvider/clueForMain","/coupon_nativepage","");
    }

    public static void startSettingActivity(){
        Router.get().route("CarRouter://settingProvider/settingForMain","startSetting","");
    }

    public static void startGoActiveActivity(){
        Router.get().route("CarRouter://settingProvider/settingForMain","startActive","");
    }

    public static void startFeedbackActivity(){
        Router.get().route("CarRouter://settingProvider/settingForMain","startFeedback","");
    }

    public static void startWChatFromCRM(String params){
        // Sends the caller's params unchanged. startWChatPage below sends exactly the same route,
        // action and params, so the two behave alike.
        Router.get().route("CarRouter://wechatProvider/wechatForMain","startWChatFromCRM",params);
    }

    public static Observable<RouterResult> goToWchatActivity(String path) {
        // The path goes in as the raw params, and the route's Observable is returned to the
        // caller.
        return Router.get().route("CarRouter://wechatProvider/wechatForMain", "/gmacschat_nativepage",path);
    }

    public static void startWChatPage(String params){
        Router.get().route("CarRouter://wechatProvider/wechatForMain","startWChatFromCRM",params);
    }

    /**
     * 更新消息未读数
     */
    public static Observable<RouterResult> updateUnreadMessage(){
        return Router.get().route("CarRouter://wechatProvider/wechatForMain","updateUnreadMessage","");
    }
    /**
     * 跳转到充值页面
     */
    public static void startWebRechargeActivity() {
        // Same pattern as the other settings jumps: the fixed settings URI with an empty payload.
        Router.get().route("CarRouter://settingProvider/settingForMain", "startWebRecharge", "");
    }

    /***
     * 微聊消息统计
     * @param params
     */
    public static void statisticsWechatMessage(String params) {
        // The params string is passed through untouched for the statistics action.
        Router.get().route("CarRouter://wechatProvider/wechatForMain", "statisticsMessage", params);
    }

    /**
     * 跳到工程类发布页
     * @param jsonparams
     */
    public static void startEngineeringPublishActivity(String jsonparams) {
        try {
            // Expects the HbDefOptBaseBean JSON shape; a missing data or jumpParameter throws a
            // NullPointerException, which the catch below only logs.
            HashMap<String, String> objectMap = JsonParser.parseToObj(jsonparams, HbDefOptBaseBean.class).getData().getJumpParameter();
            JSONObject jsonObject = new JSONObject();
            // A missing key becomes an empty string, so the publish page always gets both typeId
            // and postId. For example, a jumpParameter of {"postId":"9"} yields
            // {"typeId":"","postId":"9"}.
            jsonObject.put("typeId",objectMap.containsKey("enginePublishType")? objectMap.get("enginePublishType") : "");
            jsonObject.put("postId",objectMap.containsKey("postId")? objectMap.get("postId") : "");
            Router.get().route("CarRouter://publishProvider/publishForMainService",RouterConstants.ACTION_ENGINEERING_PUBLISH, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 跳到教练车/货车发布页
     * @param jsonparams
     */
    public static void startCoachTruckPublishActivity(String jsonparams) {
        try {
            // Like the engineering variant, this one catches any Exception, so a malformed
            // payload is only logged.
            HashMap<String, String> objectMap = JsonParser.parseToObj(jsonparams, HbDefOptBaseBean.class).getData().getJumpParameter();
            // Unlike the engineering jump, the post id is sent alone as a plain string, or as ""
            // when the key is absent.
            String postId = objectMap.containsKey("postId")? objectMap.get("postId") : "";
            Router.get().route("CarRouter://publishProvider/publishForMainService",RouterConstants.ACTION_COACH_PUBLISH, postId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转车价签
     * @param jsonparams
     */
    public static void startCheJiaQianActivity(String jsonparams){
        try {
            HashMap<String, String> hashMap = JsonParser.parseToObj(jsonparams, HbDefOptBaseBean.class).getData().getJumpParameter();
            // carSaleType stays null when jumpParameter is null, and becomes "" when the map lacks
            // the key. The route therefore receives null, "" or the stored value.
            String carSaleType = null;
            if (hashMap!=null){
                 carSaleType = hashMap.containsKey("carSaleType")? hashMap.get("carSaleType") : "";
            }
            Router.get().route("CarRouter://market/marketForMain","startCheJiaQianActivity",carSaleType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the React Native jump in layers. A title map and the bundle id go into a
     * ToRNJumpParamBean, whose JSON text becomes the query of a PageJumpBean whose path is the
     * scheme. That PageJumpBean is then serialised with fastjson and handed to the one-argument
     * overload.
     */
    public static void startRNPage(String scheme, String title, String bundleId) {
        ToRNJumpParamBean toRNJumpParamBean = new ToRNJumpParamBean();
        HashMap map = new HashMap<>();
        map.put("title", title);
        toRNJumpParamBean.setJumpParameterByMap(map);
        toRNJumpParamBean.setBundleId(bundleId);
        PageJumpBean pageJumpBean = new PageJumpBean();
        pageJumpBean.setPath(scheme);
        pageJumpBean.setQuery(toRNJumpParamBean.ToRNJumpParamBeanToJsonStr(toRNJumpParamBean));
        String rnParams = JSON.toJSONString(pageJumpBean);
        startRNPage(rnParams);
    }

    public static void startRNPage(String params) {
        // Both startRNPage overloads end here, with the startRNActivityWithParams action.
        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNActivityWithParams", params);
    }

    public static void startRNPageScan(String params) {
        // Same route as startRNPage, but with the startRNByScanActivity action.
        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNByScanActivity", params);
    }

    /**
     * 获取未读消息数
     */
    public static Observable<RouterResult> getUnreadNVSMessage() {
        // Like the other count getters, this returns the route's Observable for the caller to
        // read.
        return Router.get().route("CarRouter://wechatProvider/wechatForMain","getUnreadNVSMessage","");
    }


    public static void startQRCodeActivity() {
        // Opens the scanner straight from the activity ActivityLifecycler reports as current,
        // without going through the router.
        CSTCaptureActivity.gotoCSTCaptureActivity(ActivityLifecycler.getInstance().getCurrentActivity());
    }

    public static void startQRCodeActivityForResult(int requestCode, String path) {
        // The result-returning variant, which passes requestCode and path on to the capture
        // activity's entry point.
        CSTCaptureActivity.gotoCSTCaptureActivityByResult(ActivityLifecycler.getInstance().getCurrentActivity(), requestCode, path);
    }

    /**
     * 跳转到帮帮页面
     * @param routerPath
     * @param title
     */
    public static void goBangBangSJPage(String routerPath,String title) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The title argument is stored under the key resourceCode, not title. The target
            // service reads it by that name.
            jsonObject.put("url",routerPath);
            jsonObject.put("resourceCode",title);
            Router.get().route("CarRouter://wechatProvider/wechatForMain", "goBangBangSJPage", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转收车页面
     * @param path
     */
    public static void goShouChePage(String path) {
        // The path is sent as raw params with the slash-prefixed shouche page key on the clue
        // route.
        Router.get().route("CarRouter://clueProvider/clueForMain", "/shouche_nativepage", path);
    }

}
