/*
 * Static helpers that open other screens, mostly by sending an action name and a string payload to
 * a `Router` provider URI. Most payloads are maps or beans turned into JSON, and a few actions
 * send an empty string. The provider URIs and action names mostly come from `WechatRouterParams`.
 * `startFastMsg` and `startChatPostList` are the exceptions: they build an `Intent` and start the
 * activity directly.
 */
package car.wuba.saas.wechat.router;

import android.app.Activity;
import android.content.Intent;

import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.model.ToRNJumpParamBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.view.activity.ChatPostListActivity;
import car.wuba.saas.wechat.view.activity.FastMsgActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳转统一封装入口
 */
public class RouterJumpHelper {

    /**
     * The whole params map is turned into one JSON object by `JsonParser` and sent as the payload
     * of the market router's hybrid action.
     */
    public static void startHybridActivity(Map<String, String> params) {
        Router.get().route(WechatRouterParams.MARKET_ROUTER, WechatRouterParams.START_HYBRID, JsonParser.parseToJson(params));
    }

    /**
     * The receiver reads the values by the map keys `otherName`, `telephone` and `talkUserId`, not
     * by these parameter names.
     */
    public static void startAddCustomer(String talkName, String phone, String uid){
        Map<String, String> params = new HashMap<>();
        params.put("otherName", talkName);
        params.put("telephone", phone);
        params.put("talkUserId", uid);
        Router.get().route(WechatRouterParams.CRM_ROUTER, WechatRouterParams.ADD_CUSTOMER_WL_ACTION, JsonParser.parseToJson(params));
    }

    /**
     * 跳转信息编辑
     * @param activity
     */
    public static void startFastMsg(Activity activity) {
        // This opens the activity in-process with an explicit `Intent` and skips the router, so
        // the caller's activity must be live. Both extras are set to true.
        final Intent intent = new Intent(activity, FastMsgActivity.class);
        intent.putExtra("editMode", true);
        intent.putExtra("autoSave", true);
        activity.startActivity(intent);
    }

    /**
     * 跳转聊天车贴
     */
    public static void startChatPostList(Activity activity) {
        final Intent intent = new Intent(activity, ChatPostListActivity.class);
        intent.putExtra("title", activity.getString(R.string.cst_wx_message_vehicle_info));
        // The result comes back to the caller's `onActivityResult` with request code 304, so the
        // caller has to check for that same number.
        activity.startActivityForResult(intent, 304);
    }

    /**
     * jumpWithImplicit 统一跳转入口
     * @param jumpInfo
     */
    public static void jumpWithImplicit(String jumpInfo) {
        // `jumpInfo` is passed through unchanged, so the caller must already supply the string
        // format that the common jump action parses.
        Router.get().route(WechatRouterParams.MARKET_ROUTER, WechatRouterParams.COMMON_JUMP, jumpInfo);
    }

    /**
     * 选取图片
     */
    public static void startSelectPicture() {
        // Actions that take no arguments still need a payload argument, so an empty string is
        // sent.
        Router.get().route(WechatRouterParams.WECHAT_ROUTER, WechatRouterParams.START_SELECT_PICTURE, "");
    }

    public static void startIMLocalImageFragment(List<String> sendImages) {
        Router.get().route(WechatRouterParams.WECHAT_ROUTER, WechatRouterParams.START_IM_LOCAL_IMAGE_FRAGMENT, JsonParser.parseToJson(sendImages));
    }

    public static void startEmptyActivity() {
        Router.get().route(WechatRouterParams.WECHAT_ROUTER, WechatRouterParams.START_EMPTY, "");
    }

    public static void startMainActivity() {
        Router.get().route(WechatRouterParams.WECHAT_ROUTER, WechatRouterParams.START_MAIN, "");
    }

    public static void startKickOff() {
        Router.get().route(WechatRouterParams.WECHAT_ROUTER, WechatRouterParams.START_KICK_OFF, "");
    }

    /**
     * 通知消息跳转处理
     * @param tipId 通知内容
     * @param callPhone 通知标题
     */
    public static void startLaunchActivityNotification(String tipId, String callPhone) {
        // `tipId` is stored under key `content` and `callPhone` under key `title`, and the
        // receiver reads these keys.
        Map<String, String> params = new HashMap<>();
        params.put("content", tipId);
        params.put("title", callPhone);
        Router.get().route(WechatRouterParams.WECHAT_ROUTER, WechatRouterParams.START_LAUNCH_NOTIFICATION, JsonParser.parseToJson(params));
    }

    /**
     * 跳转RN页面
     */
    public static void startRNPage( String bundleId, String jumpParameter) {
        // Two levels of wrapping happen here: the RN bean is turned into a string by its own
        // method and used as the query of a `/jumphomepage` page bean. The page bean is then
        // serialized by fastjson and routed to a provider URI written out literally.
        ToRNJumpParamBean rnJumpParamBean = new ToRNJumpParamBean();
        rnJumpParamBean.setJumpParameter(jumpParameter);
        rnJumpParamBean.setBundleId(bundleId);

        PageJumpBean pageJumpBean = new PageJumpBean();
        pageJumpBean.setPath("/jumphomepage");
        pageJumpBean.setQuery(rnJumpParamBean.ToRNJumpParamBeanToJsonStr(rnJumpParamBean));

        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNActivityWithParams", JSON.toJSONString(pageJumpBean));
    }

    /**
     * 执行H5通用跳转
     */
    public static void startExecuteH5CommonJump( String autoUrl, HashMap<String ,String> map) {
        // `map` is put in as a nested object, so the payload looks like `{"url":...,
        // "map":{...}}`.
        JSONObject object = new JSONObject();
        object.put("url", autoUrl);
        object.put("map", map);
        Router.get().route(WechatRouterParams.WECHAT_ROUTER, "executeH5CommonJump", object.toJSONString());
    }

    /**
     * 推送消息的统一入口
     */
    public static void jumpWithPushMessage(String mJsonString) {
        Router.get().route(WechatRouterParams.UXINPAI_PUSH_MESSAGE, WechatRouterParams.PUSH_MESSAGE_JUMP, mJsonString);
    }

    /**
     * This calls the same action as `startExecuteH5CommonJump`, but `map` holds the JSON string of
     * an empty map (`"{}"`) instead of a nested object.
     */
    public static void goZhiNengKeFuPage(String url) {
        Map<String, Object> map = new HashMap<>();
        HashMap<String, String> map1 = new HashMap<>();

        map.put("url", url);
        map.put("map",JSON.toJSONString(map1));

        String pushInfo = JSON.toJSONString(map);
        Router.get().route(WechatRouterParams.WECHAT_ROUTER, "executeH5CommonJump", pushInfo);
    }
}
