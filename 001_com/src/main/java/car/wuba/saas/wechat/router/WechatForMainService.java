package car.wuba.saas.wechat.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;
import car.wuba.saas.wechat.db.IMUserDaoMgr;
import car.wuba.saas.wechat.view.activity.MessageActivity;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import car.wuba.saas.wechat.wxcore.NotificationFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;

import rx.Observable;

/**
 * The wechat module's service to the main app (CarRouter://wechatProvider/wechatForMain).
 */
@Service(key = "wechatForMain")
public class WechatForMainService implements IService {

    /**
     * Opens the signed-in user's message database (quick replies, visitors, WeChat conversations
     * and messages); code 1 when it is open, 4 when there is no signed-in user.
     */
    @Action(key = "initDaoManager")
    public Observable<RouterResult> initDaoManager() {
        RouterResult result = new RouterResult();
        long uid = User.getInstance().getUid();
        if (uid > 0 && IMUserDaoMgr.getInstance().init(BaseApp.getInstance(), String.valueOf(uid))) {
            result.setCode(1);
        } else {
            result.setCode(4);
            result.setErrMsg("未登录");
        }
        return Observable.just(result);
    }

    /**
     * Opens the message list from the current screen; a "requestCode" in the JSON params opens it
     * for a result (code 1), with no current screen nothing opens (code 4).
     */
    @Action(key = "startWechat")
    public Observable<RouterResult> startWechatMessageActivity(String params) {
        RouterResult result = new RouterResult();
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        if (current == null) {
            result.setCode(4);
            return Observable.just(result);
        }
        JSONObject json = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        if (json != null && json.containsKey("requestCode")) {
            current.startActivityForResult(new Intent(current, MessageActivity.class), json.getIntValue("requestCode"));
        } else {
            MessageActivity.launch(current);
        }
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * The jump path "/message_nativepage" (the home page's message button): the message list, as
     * {@link #startWechatMessageActivity(String)} opens it.
     */
    @Action(key = "/message_nativepage")
    public Observable<RouterResult> startWechatMessageNativeActivity(String params) {
        return startWechatMessageActivity(params);
    }

    /**
     * The quick-business list's chat button: a chat with the buyer "userId" about the car
     * "infoId", its "content" handed to the chat page as the first text to send.
     */
    @Action(key = "quickBusinessChat")
    public Observable<RouterResult> quickBusinessChat(String params) {
        return startChat(params, true);
    }

    /**
     * The car-source detail's chat button (收车): a chat with the seller "userId" about the car
     * "infoId".
     */
    @Action(key = "startWChatFromShouche")
    public Observable<RouterResult> startWChatFromShouche(String params) {
        return startChat(params, false);
    }

    /**
     * Opens the chat page from the current screen with the other user of the JSON params (a plain
     * talk; the other user is of the IM client's own source), the car "infoId" as its refer; code 4
     * without a current screen or a "userId".
     */
    private Observable<RouterResult> startChat(String params, boolean withContent) {
        RouterResult result = new RouterResult();
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        JSONObject json = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        String userId = json == null ? null : json.getString("userId");
        if (current == null || TextUtils.isEmpty(userId)) {
            result.setCode(4);
            return Observable.just(result);
        }
        String refer = null;
        if (!TextUtils.isEmpty(json.getString("infoId"))) {
            JSONObject referJson = new JSONObject();
            referJson.put("infoid", json.getString("infoId"));
            refer = referJson.toJSONString();
        }
        WChatActivity.ChatLaunchParams launchParams = new WChatActivity.ChatLaunchParams(
                Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), userId,
                Math.max(ClientManager.getInstance().getSource(), 0), null);
        WChatActivity.startWithoutVisitorUid(current, launchParams,
                withContent ? json.getString("content") : null, refer);
        result.setCode(1);
        return Observable.just(result);
    }

    /** Clears the app's notices from the status bar (the app's exit and sign-out call it). */
    @Action(key = "removeAllNotifications")
    public Observable<RouterResult> removeAllNotifications() {
        NotificationFactory.getInstance().removeAllNotifications();
        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }
}
