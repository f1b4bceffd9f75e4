package car.wuba.saas.wechat.router;

import android.app.Activity;
import android.content.Context;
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
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.view.activity.MessageActivity;
import car.wuba.saas.wechat.view.activity.NewVisitorActivity;
import car.wuba.saas.wechat.view.activity.VisitorActivity;
import car.wuba.saas.wechat.view.activity.VisitorSJActivity;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import car.wuba.saas.wechat.wxcore.NotificationFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.AsyncSubject;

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

    /**
     * Signs the IM client in as the signed-in dealer (after every sign-in of the app): code 1 once
     * the client is signed in (at once when it already is), 4 with the client's error when it
     * refuses, or when there is no signed-in user.
     */
    @Action(key = "autoLogin")
    public Observable<RouterResult> autoLogin() {
        final RouterResult result = new RouterResult();
        long uid = User.getInstance().getUid();
        ClientManager clientManager = ClientManager.getInstance();
        if (uid <= 0) {
            result.setCode(4);
            result.setErrMsg("未登录");
            return Observable.just(result);
        }
        if (clientManager.isLoggedIn()) {
            result.setCode(1);
            return Observable.just(result);
        }
        final AsyncSubject<RouterResult> answer = AsyncSubject.create();
        clientManager.loginAsync(String.valueOf(uid), Math.max(clientManager.getSource(), 0),
                User.getInstance().getPPU(), "", new ClientManager.CallBack() {
                    @Override
                    public void done(int errorCode, String errorMsg) {
                        result.setCode(errorCode == 0 ? 1 : 4);
                        if (errorCode != 0) {
                            result.setErrMsg(errorMsg);
                        }
                        answer.onNext(result);
                        answer.onCompleted();
                    }
                });
        return answer;
    }

    /**
     * The CRM's chat entry (mainForCrm's startWChatFromCRM): a chat with the customer "userId",
     * about the car "infoId" when given, as {@link #startWChatFromShouche(String)} opens it.
     */
    @Action(key = "startWChatFromCRM")
    public Observable<RouterResult> startWChatFromCRM(String params) {
        return startChat(params, false);
    }

    /**
     * A tapped IM push (PushService's startLaunch with a "data" payload): opens the message list,
     * from the current screen or, with none, as a new task of the app; code 4 for a payload
     * without "data".
     */
    @Action(key = "openMessageByWeChat")
    public Observable<RouterResult> openMessageByWeChat(String params) {
        RouterResult result = new RouterResult();
        JSONObject json;
        try {
            json = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        } catch (RuntimeException e) {
            json = null;
        }
        if (json == null || !json.containsKey("data")) {
            result.setCode(4);
            return Observable.just(result);
        }
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        if (current != null) {
            MessageActivity.launch(current);
        } else {
            Context app = BaseApp.getInstance();
            Intent intent = new Intent(app, MessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * The jump path "/visitor_nativepage" (CSTJMPManager's "wubacst://jumppage/visitor_nativepage"):
     * the visitor page from the current screen, on the tab of the query's "data.subTabIndex" when
     * given; code 4 without a current screen.
     */
    @Action(key = "/visitor_nativepage")
    public Observable<RouterResult> goToNewVisitorPage(String params) {
        RouterResult result = new RouterResult();
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        if (current == null) {
            result.setCode(4);
            return Observable.just(result);
        }
        JSONObject json = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        JSONObject data = json == null ? null : json.getJSONObject("data");
        if (data != null && !TextUtils.isEmpty(data.getString("subTabIndex"))) {
            HashMap<String, String> paraMap = new HashMap<>();
            paraMap.put("subTabIndex", data.getString("subTabIndex"));
            NewVisitorActivity.Companion.goVisitorActivity(current, paraMap);
        } else {
            NewVisitorActivity.Companion.goVisitorActivity(current);
        }
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * The jump path "/shangji_nativepage" (CSTJMPManager's "wubacst://jumppage/shangji_nativepage"):
     * the business-chance page from the current screen; code 4 without a current screen.
     */
    @Action(key = "/shangji_nativepage")
    public Observable<RouterResult> goToNewShangjiPage(String params) {
        RouterResult result = new RouterResult();
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        if (current == null) {
            result.setCode(4);
            return Observable.just(result);
        }
        VisitorSJActivity.start(current);
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * Business's visitor and business-chance entries (RouterJumpHelper's goToVisitorSJPage and
     * goToShangjiPage): the business-chance page for a result, its "requestCode" and "showTab" as
     * VisitorSJActivity.startForResult reads them; code 4 without a current screen.
     */
    @Action(key = "goToVisitorOrShangjiPage")
    public Observable<RouterResult> goToVisitorOrShangjiPage(String params) {
        RouterResult result = new RouterResult();
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        if (current == null) {
            result.setCode(4);
            return Observable.just(result);
        }
        Map<String, String> map = new HashMap<>();
        JSONObject json = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        if (json != null) {
            for (String key : json.keySet()) {
                map.put(key, json.getString(key));
            }
        }
        VisitorSJActivity.startForResult(current, map);
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * Business's visitor entry (RouterJumpHelper's goToVisitorPage): the visitor page VisitorActivity
     * for the result "requestCode" (1 without it), on the page of the type "showTab" names; code 4
     * without a current screen.
     */
    @Action(key = "goToVisitorPage")
    public Observable<RouterResult> goToVisitorPage(String params) {
        RouterResult result = new RouterResult();
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        if (current == null) {
            result.setCode(4);
            return Observable.just(result);
        }
        JSONObject json = TextUtils.isEmpty(params) ? new JSONObject() : JSON.parseObject(params);
        Intent intent = new Intent(current, VisitorActivity.class);
        if (json.containsKey("showTab")) {
            intent.putExtra("showTab", json.getIntValue("showTab"));
        }
        current.startActivityForResult(intent, json.containsKey("requestCode") ? json.getIntValue("requestCode") : 1);
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * The jump path "/gmacschat_nativepage" (CSTJMPManager's "wubacst://jumppage/gmacschat_nativepage"):
     * the chat with the query's "data.userId", about the car "data.infoId" when given, as
     * {@link #startWChatFromCRM(String)} opens it; code 4 without a current screen or a "userId".
     */
    @Action(key = "/gmacschat_nativepage")
    public Observable<RouterResult> startWchatActivity(String params) {
        JSONObject json = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        JSONObject data = json == null ? null : json.getJSONObject("data");
        return startChat(data == null ? null : data.toJSONString(), false);
    }

    /**
     * Business's chat rows (RouterJumpHelper.goToNormalWchatActivityForResult): the chat with the
     * row's other user ("normalWChatMsg": mTalkOtherUserId, mTalkType, mTalkOtherUserSource) for the
     * result "requestCode"; code 4 without a current screen or that user.
     */
    @Action(key = "goToNormalWchatActivityForResult")
    public Observable<RouterResult> goToNormalWchatActivityForResult(String params) {
        RouterResult result = new RouterResult();
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        JSONObject json = TextUtils.isEmpty(params) ? new JSONObject() : JSON.parseObject(params);
        String msg = json.getString("normalWChatMsg");
        JSONObject row = TextUtils.isEmpty(msg) ? new JSONObject() : JSON.parseObject(msg);
        String userId = row.getString("mTalkOtherUserId");
        if (current == null || TextUtils.isEmpty(userId)) {
            result.setCode(4);
            return Observable.just(result);
        }
        int talkType = row.getIntValue("mTalkType");
        WChatActivity.ChatLaunchParams launchParams = new WChatActivity.ChatLaunchParams(
                talkType > 0 ? talkType : Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), userId,
                row.getIntValue("mTalkOtherUserSource"), null);
        HashMap<String, String> map = new HashMap<>();
        if (json.containsKey("requestCode")) {
            map.put("requestCode", json.getString("requestCode"));
        }
        WChatActivity.startForResult(current, map, launchParams, null, null);
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * Business's visitor and business-chance rows (RouterJumpHelper.goToVisitorWChatActivityForResult):
     * the visitor chat with the talk "visitorTalk" (its userId, the car it saw) for the result
     * "requestCode"; code 4 with the message the row shows for a talk without a user, code 4
     * without a current screen.
     */
    @Action(key = "goToVisitorWChatActivityForResult")
    public Observable<RouterResult> goToVisitorWChatActivityForResult(String params) {
        RouterResult result = new RouterResult();
        JSONObject json = TextUtils.isEmpty(params) ? new JSONObject() : JSON.parseObject(params);
        VisitorTalk talk;
        try {
            talk = JSON.parseObject(json.getString("visitorTalk"), VisitorTalk.class);
        } catch (RuntimeException e) {
            talk = null;
        }
        if (talk == null || talk.getUserId() <= 0) {
            result.setCode(4);
            result.setErrMsg("参数错误");
            return Observable.just(result);
        }
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        if (current == null) {
            result.setCode(4);
            return Observable.just(result);
        }
        WChatActivity.ChatLaunchParams launchParams = new WChatActivity.ChatLaunchParams(
                Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), String.valueOf(talk.getUserId()),
                Math.max(ClientManager.getInstance().getSource(), 0), null,
                talk.getVisitorType() == null ? null : String.valueOf(talk.getVisitorType()));
        launchParams.visitorTalk = talk;
        HashMap<String, String> map = new HashMap<>();
        if (json.containsKey("requestCode")) {
            map.put("requestCode", json.getString("requestCode"));
        }
        map.put("visitorUid", String.valueOf(talk.getUserId()));
        WChatActivity.startForResult(current, map, launchParams, null, null);
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * The my-centre cards of the codes resource_bb_business and resource_bb_business_register
     * (mycenterlib's JumpHelper.goBangBangSJPage, "url" and "resourceCode"): the page the card's
     * "url" names, a web address in the app's web page, a jump link through the common jump; code 4
     * without a url.
     */
    @Action(key = "goBangBangSJPage")
    public Observable<RouterResult> goBangBangSJPage(String params) {
        RouterResult result = new RouterResult();
        JSONObject json = TextUtils.isEmpty(params) ? new JSONObject() : JSON.parseObject(params);
        String url = json.getString("url");
        if (TextUtils.isEmpty(url)) {
            result.setCode(4);
            return Observable.just(result);
        }
        if (url.startsWith("http")) {
            Map<String, String> page = new HashMap<>();
            page.put("url", url);
            RouterJumpHelper.startHybridActivity(page);
        } else {
            RouterJumpHelper.jumpWithImplicit(url);
        }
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

    /** A visitor's talk with the subscription the server offers for it (the business page sends it). */
    public static class VisitorTalkSubscriptionBean {
        public car.wuba.saas.wechat.db.VisitorTalk talk;
        public car.wuba.saas.wechat.model.VisitorSubscriptionBean visitorSubscriptionBean;
    }

    /** The business page's subscription dialog: goes on to the subscription offered for the visitor. */
    @Action(key = "goToSubscription")
    public Observable<RouterResult> goToSubscription(String params) {
        RouterResult result = new RouterResult();
        VisitorTalkSubscriptionBean bean = com.dortefen.android.library.common.json.JsonParser
                .parseToObj(params, VisitorTalkSubscriptionBean.class);
        if (bean == null || bean.visitorSubscriptionBean == null) {
            result.setCode(4);
            result.setErrMsg("参数错误");
            return Observable.just(result);
        }
        car.wuba.saas.wechat.utils.MessageConfigUtils.newInstance().goToSubscribe(bean.talk, bean.visitorSubscriptionBean);
        result.setCode(1);
        return Observable.just(result);
    }
}
